package com.lorvevan.commonmodule.network

import com.lorvevan.basemodule.log.logE
import com.lorvevan.basemodule.network.data.ResponseBody
import com.lorvevan.basemodule.utils.getApplicationContextUseReflection
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.view.Toast
import retrofit2.HttpException

/**
 * 描述　: http错误代码处理
 */
internal const val SUCCESS_NET_REQUEST_CODE = "success"
/**
 * Compared as a string against ResponseBody.code, not parsed as a number.
 */
internal const val TOKEN_INVALID_NET_REQUEST_CODE = "401"

/**
 * 处理Http异常
 */
internal fun handleHttpException(exception: Throwable) {
    logE("HttpException", "HTTP异常: ${exception.message}")

    val needShowToast: Boolean

    if (exception is HttpException) {
        val code = exception.code()
        //服务器异常，请稍后重试
        needShowToast = code in 500..599
    } else {
        //JSON解析失败
        val message = exception.message
        // A null message yields false, so no toast is shown.
        needShowToast = message?.contains("json", ignoreCase = true) == true ||
                message?.contains("parse", ignoreCase = true) == true
    }
    if (needShowToast) {
        Toast.showNetworkErrorToast(getApplicationContextUseReflection().getString(R.string.error_server))
    }
}

/**
 * 处理业务层接口的API返回数据结构：ResponseBody<ResponseRoot>
 */
@Throws(HttpThrowable::class)
fun <T> preProcessData(responseBody: ResponseBody<T>): T? {
    // Both code and businessCode must equal "success". A null in either counts as failure.
    if (responseBody.code == SUCCESS_NET_REQUEST_CODE
        && responseBody.businessCode == SUCCESS_NET_REQUEST_CODE
    ) {
        return responseBody.data
    } else {
        // Runs before the throw, so a token-invalid response clears login state even if the caller
        // ignores the error.
        specialHttpError(responseBody.code, responseBody.msg)

        throw HttpThrowable(
            code = responseBody.businessCode?.toIntOrNull() ?: -1,
            msg = responseBody.msg,
            data = responseBody.data as? String
        )
    }
}

/**
 * 处理业务层接口的API返回数据结构：未做响应过滤处理
 */
fun <T> processSingleCodeData(responseBody: ResponseBody<T>): T? {
    // Only code is checked here; businessCode is ignored.
    if (responseBody.code == SUCCESS_NET_REQUEST_CODE) {
        return responseBody.data
    } else {
        specialHttpError(responseBody.code, responseBody.msg)

        throw HttpThrowable(
            code = responseBody.code?.toIntOrNull() ?: -1,
            msg = responseBody.msg,
            data = responseBody.data as? String
        )
    }
}

// Receiver form for the repositories; same JVM signature as the plain one, hence the JVM name.
// Typed T for the repositories that declare a non-null result, but a success without data still
// hands back null (unchecked), which their callers test with hasValue().
@Suppress("UNCHECKED_CAST")
@JvmName("processSingleCodeDataOf")
fun <T> ResponseBody<T>.processSingleCodeData(): T = processSingleCodeData(this) as T
