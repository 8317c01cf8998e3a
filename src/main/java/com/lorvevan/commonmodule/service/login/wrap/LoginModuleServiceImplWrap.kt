/*
 * Forwards every login query and action to the LoginModuleService that ARouter injects by its
 * path. Login state, tokens and agreement and privacy URLs are all read from or written through
 * that service. The wrapper keeps no state of its own.
 */
package com.lorvevan.commonmodule.service.login.wrap

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.login.LoginModuleService

object LoginModuleServiceImplWrap {

    @Autowired(name = "/login/login_service")
    lateinit var service:LoginModuleService

    /**
     * Injection fills the lateinit service when the object is first used; every method here reads
     * it.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    /**是否登录 */
    fun isUserLogin(): Boolean {
        return service.isUserLogin()
    }

    /** 当前使用的userAgreement对应的url*/
    fun getUserAgreementsUrl(): String  {
       return service.getUserAgreementsUrl()
    }

    /**
     * Without this name, the property getter would have the same JVM signature as
     * getUserAgreementsUrl(), so it is renamed and Java callers see userAgreementsUrl().
     */
    @get:JvmName("userAgreementsUrl")
    val userAgreementsUrl: String get() = getUserAgreementsUrl()

    /** 当前使用的隐私政策url*/
    fun getUserPrivacyUrl(): String {
        return service.getUserPrivacyUrl()
    }

    /**
     * Renamed for the same reason, so it does not clash with getUserPrivacyUrl().
     */
    @get:JvmName("userPrivacyUrl")
    val userPrivacyUrl: String get() = getUserPrivacyUrl()

    /** 刷新token*/
    fun getLoginRefreshToken(): String {
       return service.getLoginRefreshToken()
    }

    /**修改登录用 */
    fun updateUserLoginData(token: String, refreshToken: String){
        service.updateUserLoginData(token, refreshToken)
    }

    /**清除登录用 */
    fun clearUserLoginData(){
          service.clearUserLoginData()
    }

    /**获取登录用 */
    fun getUserLoginData(context: Context): String {
        return service.getUserLoginData(context)
    }

    /**
     * 登录操作
     */
    fun userLoginAction(context: Context, action: (Any?) -> Unit) {
        // The action callback is handed to the service unchanged, so the service decides when it
        // runs and what it receives.
        service.userLoginAction(context,action)
    }
    /**退出登录 */
    fun userLogoutAction(action: () -> Unit) {
        service.userLogoutAction(action)
    }

}
