/*
 * Keeps one cached progress dialog per helper for a loading indicator: showLoading builds it on
 * first use through createProgressDialog and shows it, hideLoading dismisses it, and clear also
 * drops the cached instance and the custom message so the next show builds a fresh one.
 */
package com.lorvevan.commonmodule.dialog

import android.content.Context
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.commonmodule.dialog.base.dismissSafely
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.dialog.progress.ProgressDialogFragment

class LoadingHelper {
    private var loadingDialog: ProgressDialogFragment? = null

    private var customLoadingMessage: String? = null

    companion object {
        fun create(): LoadingHelper {
            return LoadingHelper()
        }
    }

    /**
     * Clear Loading Dialog.
     */
    fun clear() {
        hideLoading()
        loadingDialog = null
        customLoadingMessage = null
    }

    /**
     * Hide Loading Dialog.
     */
    fun hideLoading() {
        loadingDialog?.dismissSafely()
    }

    fun setLoadingMessage(message: String) {
        customLoadingMessage = message
    }

    /**
     * 展示进度Dialog。
     *
     * @param context Context?
     * @param message Dialog Message
     */
    fun showLoading(context: Context?, message: String? = null) {
        // Precedence is the argument, then the setLoadingMessage text, then "加载中..."; the title
        // only reaches a newly built dialog, because an existing cached one is reused unchanged.
        val loadingMessage = message ?: (customLoadingMessage ?: "加载中...")

        // Returns early while the cached dialog is still attached, so repeated calls don't add it
        // twice.
        if (loadingDialog != null && loadingDialog!!.isAdded) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(
                context,
                DialogData(
                    title = loadingMessage,
                    canceledOnTouchOutside = false,
                    cancelable = false,
                    topLeftRadius = 4.getDp()
                )
            )
        }
        try {
            loadingDialog?.showDialog(context, "loading_dialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
