/*
 * Sets up the shared network service once, when the object is first accessed. It sets the timeout,
 * the base URL, an interceptor that adds common headers, and a logging interceptor. The logging
 * interceptor reads the request and response bodies in full, so it returns a rebuilt response.
 */
package com.lorvevan.commonmodule.network

import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.net.NetService
import com.lorvevan.basemodule.utils.JsonUtils
import com.lorvevan.commonmodule.helper.CommonSPHelper
import okhttp3.Interceptor
import okhttp3.ResponseBody

/**
 * 描述　:网络请求公共初始化（BaseUrl、Interceptor）
 */
object NetworkServiceWrap : NetService() {
    init {
        initNetWorkService {
            //请求超时时间
            this.timeOut = 15000

            //请求BaseUrl
            this.apiBaseUrl = "https://api.service.example/"
            // This runs after the default is assigned, so a set property replaces the default,
            // while an unset one leaves it.
            System.getProperty("lorvevan.apiBaseUrl")?.let { this.apiBaseUrl = it } //可用系统属性指向其他服务器

            //公共参数Header
            this.headerInterceptor = Interceptor {
                // The headers are built again for each request, so the timestamp and token are
                // read at send time, and a changed token applies from the next call.
                val request = it.request().newBuilder()
                    .addHeader("source", "appsource")
                    .addHeader("scDeviceId", CommonSPHelper.getDeviceIdSafely()) //设备Id
                    .addHeader("timestamp", System.currentTimeMillis().toString()) //时间戳
                    .addHeader("x-auth-token", CommonSPHelper.commonToken) //token直接传递
                    .build()
                it.proceed(request)
            }

            //日志拦截器
            this.logInterceptor = Interceptor { chain ->
                val request = chain.request()
                val url = request.url.toString()
                // This is a header copy used only for logging. The request that is sent still
                // carries the token.
                val headers = request.headers.newBuilder().removeAll("x-auth-token").build() //token不写入日志

                logI(TAG, "请求URL: $url")
                logI(TAG, "请求URL: $url \n 请求Headers参数: $headers")

                request.body?.also {
                    val buffer = okio.Buffer()
                    it.writeTo(buffer)
                    // The charset falls back to UTF-8 when the body has no content type or the
                    // content type names no charset.
                    val charset = it.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                    val bodyString = buffer.readString(charset)
                    logI(TAG, "请求Body参数: $bodyString")
                }

                val startNs = System.nanoTime()
                val response = chain.proceed(request)
                // Converts nanoseconds to milliseconds as a Double; for example, 1,500,000 ns
                // becomes 1.5.
                val tookMs = (System.nanoTime() - startNs) / 1e6

                //注意使用日志拦截器后response.body会被获取，重新创建一个
                val responseBody = response.body
                val contentType = responseBody?.contentType()
                // string() loads the whole response into memory and closes the original body. A
                // missing body becomes an empty string here, so the rebuilt response then carries
                // an empty body.
                val responseBodyString = responseBody?.string() ?: ""

                logI(TAG, "请求URL: $url \n 接口响应Response: ${JsonUtils.formatJson(responseBodyString)}")
                logI(TAG, "接口耗时: ${tookMs}ms")

                response.newBuilder()
                    .body(ResponseBody.create(contentType, responseBodyString))
                    .build()
            }
        }
    }
}
