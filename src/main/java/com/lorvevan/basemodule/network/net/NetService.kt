/*
 * Builds a Retrofit instance from caller-supplied settings and creates service proxies from it.
 * initNetWorkService fills a fresh RequestInterceptorConfig through its closure, stores it in
 * baseConfig and calls init. init then builds the OkHttp client and Retrofit, falling back to
 * defaults for unset values. getService needs that call first.
 */
package com.lorvevan.basemodule.network.net

import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.data.RequestInterceptorConfig
import com.lorvevan.basemodule.utils.JsonUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class NetService {

    val TAG = "HttpLogRetrofit"

    open lateinit var baseConfig: RequestInterceptorConfig

    private var headInterceptorCommon: Interceptor = Interceptor { it.proceed(it.request()) }

    private val BASE_URL_MALL = "https://api.service.example/"

    /**
     * Read from baseConfig on each access; the default 10 * 1000 means 10 seconds.
     */
    private val HTTP_TIME_OUT_TIME: Long get() = baseConfig.timeOut.toLong()

    private fun init() {
        // Without a header interceptor, headInterceptorCommon passes each request on unchanged.
        baseConfig.headerInterceptor?.let { headInterceptorCommon = it }
        val logInterceptor = baseConfig.logInterceptor
        // The header interceptor is added before the logger, so logged requests show any headers
        // it adds.
        okHttpClientBuilder = OkHttpClient.Builder().connectTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
            .readTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
            .writeTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true).addInterceptor(baseConfig.headerInterceptor ?: headInterceptorCommon)
            .addInterceptor(logInterceptor ?: defaultLogInterceptor)

        retrofitImpl = Retrofit.Builder()
            .client(okHttpClientBuilder.build())
            .baseUrl(baseConfig.apiBaseUrl ?: BASE_URL_MALL)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }


    /**
     * Lines wrapped in {} or [] are pretty-printed as JSON; other lines, like request lines, are
     * logged unchanged.
     */
    private val defaultLogInterceptor = HttpLoggingInterceptor {
        val logMessage =
            if (
                (it.startsWith("{") && it.endsWith("}"))
                || (it.startsWith("[") && it.endsWith("]"))
            ) {
                JsonUtils.formatJson(it)
            } else {
                it
            }

        logI(TAG, logMessage)
    }.setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Retrofit Client
     */
    private lateinit var okHttpClientBuilder: OkHttpClient.Builder

    /**
     * Retrofit instance impl
     */
    private lateinit var retrofitImpl: Retrofit

    //根据模块接口class创建对应service
    fun <T> getService(serviceClass: Class<T>): T {
        // Throws if initNetWorkService has not run, since retrofitImpl is lateinit.
        return retrofitImpl.create(serviceClass)
    }

    /**
     * Each call replaces the config, client and Retrofit; the receiver is unused.
     */
    fun Any.initNetWorkService(closure: RequestInterceptorConfig.() -> Unit) {
        val config = RequestInterceptorConfig().also { closure(it) }
        baseConfig = config
        init()
    }
}
