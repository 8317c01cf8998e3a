package com.lorvevan.minemodule.api

import com.lorvevan.basemodule.network.data.ResponseBody
import com.lorvevan.minemodule.data.CommonUrlTranslateResult
import com.lorvevan.minemodule.data.MinePageRequestData
import com.lorvevan.minemodule.data.TranslateJumpUrlParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit calls of the mine module; paths are relative to the base URL.
 */
interface ApiMineRequest {
    //退出登录
    @POST("api/wpr/v1/user/logout")
    suspend fun getLogout(): ResponseBody<Any>

    //我的页面信息（手机号、优惠券数量和地址）
    @GET("api/wpr/v1/user/mineInfo")
    suspend fun getMinePageInfo(): ResponseBody<MinePageRequestData>

    // 解析通用跳转url
    @POST("api/wpr/v1/index/translateUrl")
    suspend fun getWebUrlTranslateData(@Body params: TranslateJumpUrlParams): ResponseBody<CommonUrlTranslateResult>

    //获取注销账号的短信验证码
    @POST("api/wpr/v1/user/cancelSmsCode")
    suspend fun getAccountCancelSmsCode(): ResponseBody<Any>

    //通过短信验证码注销账号：验证码作为JSON字符串放在body里
    @POST("api/wpr/v1/user/cancelBySmsCode")
    suspend fun getAccountCancelBySmsCode(@Body smsCode: String): ResponseBody<Any>
}
