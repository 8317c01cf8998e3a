/*
 * Dispatches a route item to an ARouter page, copying every entry of the item's params onto the
 * postcard as a string extra. When the root activity is not alive, it opens the splash route
 * instead and passes the item's srcPathSource under boot_up_with_scheme_value.
 */
package com.lorvevan.commonmodule.router.aciton

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.router.SchemaItem
import com.lorvevan.commonmodule.router.interrupt.LoginNavCallBackImpl
import com.alibaba.android.arouter.launcher.ARouter

class ActivitySchemaAction : SchemaAction {
    override fun run(context: Context?, item: SchemaItem, fromOther: Boolean) {
        if (!ActivityStackManager.isRootActivityAlive()) {
            ARouter.getInstance().build("/app/open_splash").withString("boot_up_with_scheme_value",item.srcPathSource).navigation()
            // Returning here skips normal navigation, so in this branch the item's params are
            // never sent.
            return
        }
        ARouter.getInstance().build(item.routerPath).also { postCard ->
            item.params.forEach {
                postCard.withString(it.key, it.value)
            }
        }.navigation(context, object : NavigationCallback {
            override fun onLost(postcard: Postcard) {
                // A route that ARouter cannot resolve goes to the common error page.
                ARouter.getInstance().build("/common/router_error").navigation()
            }

            override fun onFound(postcard: Postcard) {
            }

            override fun onInterrupt(postcard: Postcard) {
                // Blocked by the login interceptor: log in first, then resume this page.
                LoginNavCallBackImpl().onInterrupt(postcard)
            }

            override fun onArrival(postcard: Postcard) {
            }
        })
    }
}
