/*
 * Launches ARouter routes: one helper carries a SchemaItem's params as string extras, and
 * navigation that may need login goes through navigationWithCallBack, which attaches
 * LoginNavCallBackImpl.
 */
package com.lorvevan.commonmodule.router

import android.app.Activity
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.router.interrupt.LoginNavCallBackImpl

/**
 * 跳转到 schemaItem 对应的路由，并携带其参数
 * @param schemaItem SchemaItem
 * @param activity Activity?
 *
 */
fun Any.aRouterNavigationWithScheme(schemaItem: SchemaItem, activity: Activity?) {
    // Every param value is added with withString, so targets read them as String extras.
    ARouter.getInstance().build(schemaItem.routerPath).apply {
        schemaItem.params.forEach {
            withString(it.key, it.value)
        }
    }.navigationWithCallBack(activity)
}


/**
 * 使用 ARouter 跳转时的拦截器实现
 * @param activity Activity?
 */
fun Postcard.navigationWithCallBack(activity: Activity?) {
    navigation(activity, LoginNavCallBackImpl())
}

/**
 * The extension above compiles to the same JVM signature, navigationWithCallBack(Postcard,
 * Activity), so this plain variant needs a distinct JVM name.
 */
@JvmName("navigationWithCallBackOf")
fun navigationWithCallBack(postcard: Postcard, activity: Activity?) = postcard.navigationWithCallBack(activity)

/**
 * 跳转到对应的 Activity（用于统一跳转）
 */
fun routerNavigationTo(path: String, bundle: Bundle?) {
    // A null bundle becomes an empty one, so with() always gets a Bundle.
    ARouter.getInstance()
        .build(path)
        .withTransition(R.anim.right_in, R.anim.right_out)
        .with(bundle ?: Bundle())
        .navigation()
}
