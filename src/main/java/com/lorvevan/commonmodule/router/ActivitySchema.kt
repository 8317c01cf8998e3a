/*
 * Turns schema URLs into navigation. getFragment builds a home-tab Fragment from a URL, and
 * startActivity opens the page a URL names. Both first run the URL through Schema.parse and then
 * branch on the parsed host: http(s) items go to a web container, and registered native items go
 * to their ARouter path. startActivity also holds back native pages that need login while the user
 * is signed out. It falls back to the router error page when parsing or dispatch fails.
 */
package com.lorvevan.commonmodule.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.log.logI
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.router.aciton.ActivitySchemaAction
import com.lorvevan.commonmodule.router.aciton.MainSchemaAction
import com.lorvevan.commonmodule.router.aciton.WebActivitySchemaAction
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap

object ActivitySchema {

    /**
     * 打开Tab使用
     */
    fun getFragment(url: String, tabIndex: Int): Fragment? {
        val item = Schema.parse(url)
        // Unparseable URLs give no fragment, and so do native URLs with no registered Schema item,
        // because parse returns null for them.
        if (item == null || TextUtils.isEmpty(item.host)) return null

        item.tabIndex = tabIndex
        var fragment: Fragment? = null
        var bundle: Bundle? = null
        when {
            item.host.contains(Schema.URL_ITEM) -> {
                // Web tabs share one web fragment route; the target URL travels in "turl" and
                // homeTab marks it as a tab.
                fragment = ARouter.getInstance().build("/app/tab_web_frag")
                    .navigation() as? Fragment

                bundle = Bundle().apply {
                    putBoolean("homeTab", true)
                    putString("turl", item.getUrl())
                    item.params.forEach {
                        putString(it.key, it.value)
                    }

                }
            }

            item.host.contains(Schema.NATIVE_ITEM) -> {
                fragment = ARouter.getInstance().build(item.routerPath)
                    .navigation() as? Fragment
                bundle = Bundle().apply {
                    putBoolean("homeTab", true)
                    item.params.forEach {
                        putString(it.key, it.value)
                    }
                }

            }
            else -> {
            }
        }

        // Arguments are attached only when a fragment was built, so the else branch and routes
        // that are not Fragments return null.
        fragment?.arguments = bundle

        return fragment
    }


    /**
     * 处理页面跳转的问题
     */
    @JvmOverloads
    fun startActivity(
        context: Context,
        jumpUrl: String?,
        withAnim: Boolean = false,
        activity: Activity? = null,
        noPathEscape: Boolean? = false,
        isSoftChange: Boolean = false
    ) {

        // Empty input returns quietly, without opening the error page below.
        if (jumpUrl == null || jumpUrl.isEmpty()) {
            return
        }
        // 未被解析成功
        var deal = false
        val schemaItem = Schema.parse(jumpUrl, noPathEscape)


        logI("zzll", "startActivity schemaItem = $schemaItem")

        schemaItem?.let {

            try {
                when {
                    it.host.contains(Schema.URL_ITEM) -> {
                        if (isSoftChange) {
                            // Written into the parsed item's params, which WebActivitySchemaAction
                            // receives along with the item.
                            it.params["isSoftChange"] = "true"
                        }

                        WebActivitySchemaAction().run(context, it)
                    }
                    it.host.contains(Schema.NATIVE_ITEM) -> {
                        // Login is demanded only once the root activity is alive; the route then
                        // goes through ARouter with LoginNavCallBackImpl instead of the normal
                        // action.
                        if (ActivityStackManager.isRootActivityAlive() && it.login && !LoginModuleServiceImplWrap.isUserLogin()) {
                            // 需要登录
                            aRouterNavigationWithScheme(it, context as? Activity)

                        } else {
                            when (it.type) {
                                ActionType.SELECT_TAB ->
                                    MainSchemaAction().run(context, it, withAnim)

                                else -> ActivitySchemaAction().run(context, it, withAnim)

                            }
                        }
                    }
                }
                // Reached only when no exception was thrown; a null parse result or any exception
                // leaves deal false and opens the error page.
                deal = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!deal) {
            ARouter.getInstance().build("/common/router_error").navigation()
        }
    }



    fun needLogin(url: String): Boolean {

        // Compares against registered items only, by exact getUrl() equality, so an unregistered
        // or differently formatted URL gives false.
        Schema.items.forEach {
            if (url == it.getUrl() && it.login) {
                return true
            }
        }

        return false
    }
}
