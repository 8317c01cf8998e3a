/*
 * ARouter IProvider contract for login state and login actions that other modules obtain through
 * the router. The logout and login actions report back through Kotlin function types, Function0
 * with no argument and Function1 taking an Object, both returning Unit. Java callers implementing
 * these callbacks must therefore return Unit.INSTANCE.
 */
package com.lorvevan.commonmodule.service.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface LoginModuleService extends IProvider{
    /**
     * 是否登录
     */
    boolean isUserLogin();

    /**
     * 获取登录相关信息
     */
    String getUserLoginData(Context context);

    /**
     * 获取RefreshToken
     */
    String getLoginRefreshToken();

    /**
     * 更新登录信息
     */
    void updateUserLoginData(String token, String refreshToken);

    /**
     * 获取用户协议和隐私协议
     */
    String getUserPrivacyUrl();
    String getUserAgreementsUrl();

    /**
     * 注销登录
     */
    void userLogoutAction(Function0<Unit> callback);

    /**
     * 清除登录数据
     */
    void clearUserLoginData();

    /**
     * 用户登录操作分发（跳转登录页）
     */
    void userLoginAction(Context context, Function1<Object, Unit> callback);
}
