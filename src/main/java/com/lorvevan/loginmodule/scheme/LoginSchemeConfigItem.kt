/*
 * On construction, adds one scheme item that maps path "login" in loginModule to route
 * /login/login_ui.
 */
package com.lorvevan.loginmodule.scheme

import com.lorvevan.commonmodule.router.scheme.SchemeConfigItem

class LoginSchemeConfigItem : SchemeConfigItem() {

    init {
        item {
            path = "login"
            module = "loginModule"
            routerPath = "/login/login_ui"
            info = "登录页面"
        }
    }
}
