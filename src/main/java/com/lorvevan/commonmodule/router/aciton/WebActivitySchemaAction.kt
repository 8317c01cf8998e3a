package com.lorvevan.commonmodule.router.aciton

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.lorvevan.basemodule.log.logI
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.router.SchemaItem
import com.lorvevan.commonmodule.router.interrupt.LoginNavCallBackImpl
import com.alibaba.android.arouter.launcher.ARouter

class WebActivitySchemaAction : SchemaAction {
    @Throws(Exception::class)
    override fun run(context: Context?, item: SchemaItem, fromOther: Boolean) {
        if (ActivityStackManager.isRootActivityAlive()) {
            ARouter.getInstance().build(item.routerPath).withString("turl", item.getUrl())
                .navigation(context, object : NavigationCallback {
                    override fun onLost(postcard: Postcard) {
                        // A route that cannot be resolved goes to the common error page.
                        ARouter.getInstance().build("/common/router_error").navigation()
                    }

                    override fun onFound(postcard: Postcard) {
                        logI("zzll", "NavigationCallback onFound postcard = $postcard")
                    }

                    override fun onInterrupt(postcard: Postcard) {
                        logI("zzll", "NavigationCallback onInterrupt postcard = $postcard")
                        // Blocked by the login interceptor: log in first, then resume this page.
                        LoginNavCallBackImpl().onInterrupt(postcard)
                    }

                    override fun onArrival(postcard: Postcard) {
                        logI("zzll", "NavigationCallback onArrival postcard = $postcard")
                    }
                })
        } else {
            ARouter.getInstance().build("/app/open_splash").withString("boot_up_with_scheme_value",item.srcPathSource).navigation()
        }
    }
}
