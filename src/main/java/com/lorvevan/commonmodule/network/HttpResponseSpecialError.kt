/*
 * When the response code equals the token-invalid code, clears the stored login data and then
 * posts a LogoutFinishEvent on RxBus, in that order. Any other code, including null, does nothing.
 */
package com.lorvevan.commonmodule.network

import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap

/**
 * 描述　: http响应特殊异常
 */

/**
 * 对于几个特殊的错误码，直接做的处理
 * 1.token失效的情况，清除常用的数据、退出用户登录态为未登录状态
 */
internal fun specialHttpError(code: String?, msg: String?) {
    if (code == TOKEN_INVALID_NET_REQUEST_CODE) {
        LoginModuleServiceImplWrap.clearUserLoginData()
        RxBus.post(LogoutFinishEvent())
    }
}
