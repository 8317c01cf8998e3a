/*
 * Registers one routing entry that maps the "home" scheme path to the home module's fragment
 * router path.
 */
package com.lorvevan.homemodule.scheme

import com.lorvevan.commonmodule.router.scheme.SchemeConfigItem

class HomeSchemeConfigItem:SchemeConfigItem() {
    init {
        //首页模块
        item{
            path = "home"
            module = "homeModule"
            routerPath = "/home/home_fragment"
            info = "主页面"
        }
    }

}
