package com.lorvevan.masterproject.scheme

import com.lorvevan.commonmodule.router.Schema
import com.lorvevan.commonmodule.router.scheme.GlobalSchemeConfigItem
import com.lorvevan.homemodule.scheme.HomeSchemeConfigItem
import com.lorvevan.loginmodule.scheme.LoginSchemeConfigItem
import com.lorvevan.minemodule.scheme.MineSchemeConfigItem

/**
 * 注册各模块的Scheme路由表
 */
object GlobalSchemeRegister {

    /**
     * Appends every module's scheme items to Schema.items; Schema.parse takes the first match, so
     * the global table comes first.
     */
    fun config() {
        // Nothing guards a second call, which would append every item again; call it once.
        Schema.items.addAll(GlobalSchemeConfigItem().configItemList)
        // App items go before the module tables, so they win where a scheme overlaps.
        Schema.items.addAll(AppSchemeConfigItem().configItemList)
        Schema.items.addAll(HomeSchemeConfigItem().configItemList)
        Schema.items.addAll(MineSchemeConfigItem().configItemList)
        Schema.items.addAll(LoginSchemeConfigItem().configItemList)
    }
}
