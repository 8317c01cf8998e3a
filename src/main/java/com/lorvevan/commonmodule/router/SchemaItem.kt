package com.lorvevan.commonmodule.router

import android.app.Activity
import androidx.fragment.app.Fragment
import java.util.LinkedHashMap

data class SchemaItem(
    var host: String = Schema.NATIVE_ITEM, //目标类型
    var path: String? = null,              //与主app对应的路由协议
    var module: String? = null,            //目标模块名
    var routerPath: String? = null,        //目标模块内目标页面的路由
    var info: String? = null,             //目标页面需要的参数
    var type: ActionType = ActionType.START_ACTIVITY,//分发给任务管理器，对应类型
    var login: Boolean = false,
    var clazz: Class<out Activity>? = null,
    var fragment: Class<out Fragment>? = null,
    val params: MutableMap<String, String> = LinkedHashMap(),
    var srcValue: String? = null,//原始的url
    var srcPathSource: String? = null,//原始的path
    var tabIndex: Int? = null,//跳转首页主tab的指定位置
) {
    private var extCallback: (() -> Map<String, String>)? = null

    init {
        extCallback?.invoke()?.run {
            params.putAll(this)
        }
    }

    //设置参数回调
    fun paramsCallback(callback: () -> Map<String, String>) {
        extCallback = callback
        // Each call runs the callback once at once and copies its entries into params, overwriting
        // any keys already there.
        callback.invoke().run { params.putAll(this) }
    }

    /* 拼接 url
     *规则是：host://path
     */
    fun getUrl(): String {
        return "$host://$path"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || SchemaItem::class.java != other.javaClass) {
            return false
        }
        return getUrl() == (other as SchemaItem).getUrl()
    }

    override fun hashCode(): Int = getUrl().hashCode()
}
