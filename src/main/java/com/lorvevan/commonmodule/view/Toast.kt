package com.lorvevan.commonmodule.view

import android.os.Handler
import android.os.Looper
import com.lorvevan.basemodule.utils.getApplicationContextUseReflection

/**
 * 全局 Toast：用应用 Context 显示，可在任意线程调用；空消息不显示
 */
object Toast {

    /**
     * Built on the first off-main-thread call only; posting through it moves showOnMain to the
     * main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Read and written only in showOnMain, so only on the main thread; it needs no lock.
     */
    private var lastToast: android.widget.Toast? = null

    @JvmStatic
    fun showToast(msg: String?) {
        show(msg)
    }

    /**
     * 请求/操作失败的提示
     */
    @JvmStatic
    fun showFailToast(msg: String?) {
        show(msg)
    }

    /**
     * 网络/服务器错误的提示
     */
    @JvmStatic
    fun showNetworkErrorToast(msg: String?) {
        show(msg)
    }

    @JvmStatic
    fun showText(msg: String?) {
        show(msg)
    }

    @JvmStatic
    fun toast(msg: String?) {
        show(msg)
    }

    private fun show(msg: String?) {
        // Null and empty messages return here, before any thread hop.
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(msg)
        } else {
            mainHandler.post { showOnMain(msg) }
        }
    }

    private fun showOnMain(msg: String) {
        // A new message replaces the one still showing instead of queueing behind it
        lastToast?.cancel()
        lastToast = android.widget.Toast.makeText(
            getApplicationContextUseReflection(), msg, android.widget.Toast.LENGTH_SHORT
        ).also { it.show() }
    }
}
