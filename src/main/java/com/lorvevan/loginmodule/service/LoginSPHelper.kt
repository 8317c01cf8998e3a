/*
 * Keeps the login module's demo data, token and refresh token in the "login_config" store, each
 * through a Preference delegate with its own key and default.
 */
package com.lorvevan.loginmodule.service

import com.lorvevan.basemodule.sp.Preference
import com.lorvevan.basemodule.sp.SharedPrefsMMKV
import com.lorvevan.commonmodule.helper.CommonSPHelper

object LoginSPHelper : SharedPrefsMMKV("login_config") {

    var loginDemo by Preference(sharedPrefs, "loginDemo", DEFAULT_SP_STRING)

    // ----------------------------------token相关-------------------------------------------

    var token by Preference(sharedPrefs, "token", "")

    var refreshToken by Preference(sharedPrefs, "refreshToken", "")

    /**
     * Removes only the two token keys here and blanks the common module's token and phone number;
     * loginDemo is kept.
     */
    fun clearLoginData() {
        sharedPrefs.remove("token")
        sharedPrefs.remove("refreshToken")

        // 同时清除公共模块缓存的token和手机号
        CommonSPHelper.run {
            commonToken = ""
            commonPhoneNum = ""
        }
    }
}
