/*
 * Registers one route at construction: the blankWeb path of appModule, typed START_WEB and mapped
 * to the tab web fragment router path.
 */
package com.lorvevan.masterproject.scheme

import com.lorvevan.commonmodule.router.ActionType
import com.lorvevan.commonmodule.router.scheme.SchemeConfigItem

/**
 * app路由表
 */
class AppSchemeConfigItem :SchemeConfigItem(){
    init {
        item {
            type = ActionType.START_WEB
            path = "blankWeb"
            module = "appModule"
            routerPath = "/app/tab_web_frag"
            info = "H5页面-tab空点击"
        }
    }
}
