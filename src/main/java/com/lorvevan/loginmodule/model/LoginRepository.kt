/*
 * Wraps three login API calls as suspend functions. Each one gets the ApiLoginRequest service from
 * NetworkServiceWrap, makes its call and passes the result through processSingleCodeData, which
 * yields a nullable value. The class keeps no fields of its own.
 */
package com.lorvevan.loginmodule.model

import com.lorvevan.commonmodule.network.NetworkServiceWrap
import com.lorvevan.commonmodule.network.processSingleCodeData
import com.lorvevan.loginmodule.api.ApiLoginRequest
import com.lorvevan.loginmodule.data.CaptchasNewEntity
import com.lorvevan.loginmodule.data.CaptchasNewParams
import com.lorvevan.loginmodule.data.LoginRequestParamsData
import com.lorvevan.loginmodule.data.LoginSuccessResponseData

/**
 * Takes no constructor arguments, so any caller can create one. Its methods must be called from a
 * coroutine or another suspend function.
 */
class LoginRepository {

    //-------------------------获取极验验证码
    suspend fun getGeetestCheck(phone: String): CaptchasNewEntity? = processSingleCodeData(
        NetworkServiceWrap.getService(ApiLoginRequest::class.java).getGeetestCheck(
            phone
        )
    )

    /**
     * 获取短信验证码
     */
    suspend fun getSmsCode(params: CaptchasNewParams): Any? = processSingleCodeData(
        NetworkServiceWrap.getService(ApiLoginRequest::class.java).getSmsCode(
            params
        )
    )

    /**
     * 短信验证码登录
     */
    suspend fun getLoginBySmsCode(data: LoginRequestParamsData): LoginSuccessResponseData? =
        processSingleCodeData(
            NetworkServiceWrap.getService(ApiLoginRequest::class.java).getLoginBySmsCode(
                data
            )
        )
}
