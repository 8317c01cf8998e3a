/*
 * Exposes the login module to other modules through a router path. Login state is read from
 * CommonSPHelper, while the token, refresh token and demo data live in LoginSPHelper. Logging in
 * either runs the caller's callback at once or hands it to LoginActivity before that screen
 * starts. Agreement and privacy links come from UserConstantInfo.
 */
package com.lorvevan.loginmodule.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.service.login.LoginModuleService
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.loginmodule.constant.UserConstantInfo

/**
 * 登录模块提供的服务
 */
@Route(path = "/login/login_service")
class LoginModuleServiceImpl : LoginModuleService {

    override fun init(context: Context) {
    }

    /**
     * 登出清除用户登录数据
     */
    override fun clearUserLoginData() {
        LoginSPHelper.clearLoginData()
    }

    /**
     * 获取是否已登录
     */
    override fun isUserLogin(): Boolean {

        return CommonSPHelper.isUserLogin()
    }

    /**
     * 获取登录返回的演示数据的信息
     */
    override fun getUserLoginData(context: Context): String {

        // The context argument is not used; the value comes straight from the stored loginDemo
        // preference.
        return LoginSPHelper.loginDemo
    }

    /**
     * 获取登录的刷新token 数据
     */
    override fun getLoginRefreshToken(): String {
        return LoginSPHelper.refreshToken
    }

    /**
     * 更新本地缓存的token和refreshToken
     */
    override fun updateUserLoginData(token: String, refreshToken: String) {
        // Both values are written in the same call, so the stored token and refresh token are
        // replaced as a pair.
        LoginSPHelper.token = token
        LoginSPHelper.refreshToken = refreshToken
    }

    /**
     * 用户登录 如果已登录 则直接返回，如果未登录 则先去登录
     */
    override fun userLoginAction(context: Context, action: (Any?) -> Unit) {
        if (isUserLogin()) {
            // When already logged in, the callback runs at once with null, so callers get no login
            // result data on this path.
            action.invoke(null)
        } else {
            LoginActivity.resultCallback = action
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 用户退出
     */
    override fun userLogoutAction(action: () -> Unit) {
        action.invoke()
    }

    /**
     * 获取协议跳转的url
     */
    override fun getUserAgreementsUrl() = UserConstantInfo.INSTANCE.getAGREEMENTS_URL()

    /**
     * 获取隐私协议跳转的url
     */
    override fun getUserPrivacyUrl() = UserConstantInfo.INSTANCE.getPRIVACY_URL()

}
