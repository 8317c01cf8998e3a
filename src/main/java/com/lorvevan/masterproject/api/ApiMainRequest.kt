package com.lorvevan.masterproject.api

import com.lorvevan.basemodule.network.data.ResponseBody
import com.lorvevan.masterproject.data.AppMainTabData
import com.lorvevan.masterproject.data.TokenResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit calls of the main page; paths are relative to the base URL.
 */
interface ApiMainRequest {
    //获取底部tab配置（购物车、订单、优惠券、售后的跳转地址）
    @GET("api/wpr/v1/index/globalTabInfo")
    suspend fun getGlobalTabInfo(): ResponseBody<AppMainTabData>

    //刷新token：refreshToken作为JSON字符串放在body里
    @POST("api/wpr/v1/user/refreshToken")
    suspend fun refreshToken(@Body refreshToken: String): ResponseBody<TokenResponseData>
}
