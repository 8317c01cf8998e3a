package com.lorvevan.minemodule

import android.os.Handler
import androidx.lifecycle.Observer
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.activity.BaseViewActivity
import com.lorvevan.commonmodule.view.Toast

/**
 * Whether the request this state ends succeeded.
 */
fun LoadStateData.isSuccess(): Boolean = this is LoadStateData.Success

/**
 * The server's message that came with the state (a failure's reason).
 */
fun LoadStateData.getFailMessage(): String? = msg

/**
 * Observer of a request's state that hands the end state (Success or Fail) to [block]; Start is
 * skipped.
 */
fun dispatchCaptchaViewState(block: LoadStateData.() -> Unit): Observer<LoadStateData> =
    Observer { state ->
        if (state !is LoadStateData.Start) state.block()
    }

/**
 * Observer of a request's state for a screen with a loading dialog.
 * @param observeLoading shows the loading dialog from Start until the result
 * @param errorHandler the handler the failure callback is posted to; null runs it at once
 * @param errorNeedShow toasts the server's message on a failure
 * @param getSuccessFun gets the data of Success
 * @param getFailFun gets the message of Fail
 */
fun BaseViewActivity.dispatchViewState(
    observeLoading: Boolean = false,
    errorHandler: Handler? = null,
    errorNeedShow: Boolean = true,
    getSuccessFun: (Any?) -> Unit = {},
    getFailFun: (String?) -> Unit = {}
): Observer<LoadStateData> = Observer { state ->
    handleLoadState(state, observeLoading)
    // The loading dialog is updated for every state, Start included, before any callback runs.
    when (state) {
        is LoadStateData.Success -> getSuccessFun(state.data)
        is LoadStateData.Fail -> {
            // The toast shows at once, even when the failure callback is posted to errorHandler.
            if (errorNeedShow) Toast.showToast(state.msg)
            // post returns a non-null Boolean, so the direct call runs only when errorHandler is
            // null.
            errorHandler?.post { getFailFun(state.msg) } ?: getFailFun(state.msg)
        }
        else -> {}
    }
}
