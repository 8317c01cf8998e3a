/*
 * Settings NetService reads to build its OkHttp client and Retrofit; timeOut is milliseconds.
 */
package com.lorvevan.basemodule.network.data

import okhttp3.Interceptor

class RequestInterceptorConfig(
    //设置超时
    var timeOut: Int = 10 * 1000,
    //设置Url根路径
    var apiBaseUrl: String? = null,
    //请求拦截器
    var headerInterceptor: Interceptor? = null,
    //日志拦截器
    var logInterceptor: Interceptor? = null
)
