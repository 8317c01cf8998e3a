/*
 * Holds one preconfigured OkHttp client and Retrofit instance, built once when the object is first
 * accessed. Properties initialize top to bottom: the interceptors first, then the shared builder,
 * then the client and Retrofit. The builder therefore depends on the interceptors declared above
 * it.
 */
package com.lorvevan.basemodule.network.net

import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.JsonUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkService {

    private const val TAG = "HttpLogRetrofit"

    private const val BASE_URL_MALL = "https://api.service.example/"

    /**
     * 16 * 1000 ms gives a 16-second connect, read and write timeout.
     */
    private const val HTTP_TIME_OUT_TIME: Long = 16 * 1000

    /**
     * Adds the header source: 0 to each request sent through this client; it runs before the
     * logger, so logs show it.
     */
    private val headInterceptorCommon = Interceptor {
        val request = it.request().newBuilder().addHeader("source", "0").build()
        it.proceed(request)
    }

    /**
     * Same JSON formatting as NetService, logging full bodies.
     */
    private val logInterceptor = HttpLoggingInterceptor {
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
     * 外采商城
     */
    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder().connectTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
        .readTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
        .writeTimeout(HTTP_TIME_OUT_TIME, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true).addInterceptor(headInterceptorCommon)
        .addInterceptor(logInterceptor)

    private val headInterceptorMall = Interceptor {
        val request = it.request().newBuilder().build()
        it.proceed(request)
    }

    /**
     * addInterceptor mutates the shared builder, so this interceptor is appended after the logger.
     */
    private val okHttpClientMall = okHttpClientBuilder.addInterceptor(headInterceptorMall).build()
    private val retrofitMall: Retrofit = Retrofit.Builder()
        .client(okHttpClientMall)
        .baseUrl(BASE_URL_MALL)
        .addConverterFactory(GsonConverterFactory.create()).build()

}
