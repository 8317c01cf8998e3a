/*
 * Starts coroutines on a LifecycleOwner's or ViewModel's scope and turns uncaught failures into
 * HttpThrowable values for a caller callback. launch attaches a CoroutineExceptionHandler that
 * passes the failure to handlerNetException. That function sorts a raw exception by type into a
 * local code and hint, shows a toast for server or parse errors, and then calls onError. launchIO
 * does not use this path: it catches and logs errors inside the block, so its callers get no error
 * callback.
 */
package com.lorvevan.commonmodule.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.lorvevan.basemodule.log.logE
import com.lorvevan.basemodule.utils.getApplicationContextUseReflection
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.view.Toast
import java.io.InterruptedIOException
import java.net.SocketException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * handlerNetException picks one of these local codes from the exception type and uses -1 for
 * anything it does not match.
 */
const val ERROR_CODE_NET_CONNECT = -10001
const val ERROR_CODE_NET_TIMEOUT = -10002
const val ERROR_CODE_JSON_EXCEPTION = -10003
const val ERROR_CODE_SERVER_ERROR = -10004

const val ERROR_HINT_NET_CONNECT = "网络连接错误，请检查当前网络"
const val ERROR_HINT_NET_TIMEOUT = "网络请求超时"
const val ERROR_HINT_JSON_EXCEPTION = "数据解析错误"
const val ERROR_HINT_SERVER_ERROR = "服务器异常，请稍后重试"

const val COROUTINE_TAG = "CoroutineTag"

/**
 * IO协程，Dispatchers.IO
 */
fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit) {
    //lifecycleScope：当前LifecycleOwner的LifecycleScope，生命周期是Lifecycle.Event.ON_DESTROY
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            logE(COROUTINE_TAG, "错误-协程-工作线程：${e.message}")
        }
    }
}

/**
 * 共通的错误处理，可以得到具体错误原因
 * 返回给操作客户端错误原因和错误提示文字，让界面做不同的界面处理
 */
fun handlerNetException(e: Throwable, onError: (error: HttpThrowable) -> Unit = {}) {
    logE(COROUTINE_TAG, "错误：${e.message}")
    // An HttpThrowable, such as the one preProcessData throws on a failed business code, keeps its
    // own code and message and skips the classification and toasts below.
    val throwable = if (e is HttpThrowable) {
        e
    } else {
        //errorCode：错误码，errorMsg：错误原因
        val errorCode: Int

        // The order matters: SocketTimeoutException extends InterruptedIOException, so a read
        // timeout lands in the second branch and gets -10002 with the timeout hint.
        when (e) {
            is SocketException, is SSLException -> {
                errorCode = ERROR_CODE_NET_CONNECT //网络连接错误
            }

            is InterruptedIOException -> {
                errorCode = ERROR_CODE_NET_TIMEOUT //网路请求超时
            }

            is JsonParseException -> {
                errorCode = ERROR_CODE_JSON_EXCEPTION //数据解析错误
            }

            is HttpException -> {
                errorCode = ERROR_CODE_SERVER_ERROR //服务器异常，请稍后重试
            }

            else -> {
                errorCode = -1 //未确认的错误
            }
        }

        // An unmatched error (-1) gets an empty message, so the resulting HttpThrowable.msg is
        // empty, not null.
        val errorMsg = when (errorCode) {
            ERROR_CODE_NET_CONNECT -> {
                ERROR_HINT_NET_CONNECT
            }

            ERROR_CODE_NET_TIMEOUT -> {
                ERROR_HINT_NET_TIMEOUT
            }

            ERROR_CODE_JSON_EXCEPTION -> {
                ERROR_HINT_JSON_EXCEPTION
            }

            ERROR_CODE_SERVER_ERROR -> {
                ERROR_HINT_SERVER_ERROR
            }

            else -> {
                ""
            }
        }

        // An HttpException goes to handleHttpException, which shows a toast only for status codes
        // 500 to 599. A JsonParseException shows a toast here directly. Connection and timeout
        // errors show no toast, so onError must present them.
        if (e is HttpException) {
            handleHttpException(e)
        } else if (e is JsonParseException) {
            Toast.showToast(getApplicationContextUseReflection().getString(R.string.error_server))
        }

        HttpThrowable(
            errorCode, errorMsg
        )
    }
    // This runs once for each handled throwable, whether it was passed through unchanged or built
    // above.
    onError(throwable)
}

// Consulted only for exceptions left uncaught by the root launch. Cancellation is not reported here.
private fun netExceptionHandler(onError: (error: HttpThrowable) -> Unit) =
    CoroutineExceptionHandler { _, throwable ->
        logE(COROUTINE_TAG, "错误：${throwable.message}")
        handlerNetException(throwable, onError)
    }

/**
 * block runs on lifecycleScope's main-thread dispatcher. A failure that block does not catch
 * itself, including one from a child coroutine it launched, reaches onError through the handler.
 */
fun LifecycleOwner.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (error: HttpThrowable) -> Unit = {}
) {
    //lifecycleScope：当前LifecycleOwner的LifecycleScope，生命周期是Lifecycle.Event.ON_DESTROY
    lifecycleScope.launch(netExceptionHandler(onError)) {
        block()
    }
}

/**
 * The same for a ViewModel: block runs on viewModelScope (main thread, so it may set LiveData
 * values) and is cancelled when the ViewModel is cleared; errors reach error as HttpThrowable.
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error: (error: HttpThrowable) -> Unit = {}
) {
    // A child coroutine started inside block that fails also propagates up to this root coroutine,
    // so its error reaches error as well.
    viewModelScope.launch(netExceptionHandler(error)) {
        block()
    }
}
