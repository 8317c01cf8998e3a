/*
 * Handles routes aimed at the main screen. With no live root activity it goes through the splash
 * route. Otherwise it picks a main tab and pops the activity stack back to the root.
 */
package com.lorvevan.commonmodule.router.aciton

import android.content.Context
import com.lorvevan.commonmodule.helper.TabHelper
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.router.SchemaItem
import com.alibaba.android.arouter.launcher.ARouter

/**
 *@desc 主页路由交给主页内部处理
 */
class MainSchemaAction : SchemaAction {
    @Throws(Exception::class)
    override fun run(context: Context?, item: SchemaItem, fromOther: Boolean) {
        if (!ActivityStackManager.isRootActivityAlive()) {
            ARouter.getInstance().build("/app/open_splash").withString("boot_up_with_scheme_value",item.srcPathSource).navigation()
        } else {
            // A null tabIndex falls back to tab 0.
            TabHelper.setCurrentPosition(item.tabIndex ?: 0)
            ActivityStackManager.removeLastToRoot()
        }
    }
}
