/*
 * Lets any class supply a Context and a LoadingHelper and then show, hide and clear a loading
 * dialog from load states. All behaviour is in default methods that forward to loadingHelper.
 */
package com.lorvevan.commonmodule.activity

import android.content.Context
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.dialog.LoadingHelper

interface LoadingCapable {
    /**
     * showLoading passes this context to the helper, so implementers should return one that can
     * host a dialog.
     */
    fun getContext(): Context
    /**
     * 清除loading
     */
    fun clearLoading() {
        // Nothing here calls this automatically; implementers must call it when their owner is
        // finished.
        loadingHelper.clear()
    }

    /**
     * 设置loading弹框提示信息，
     * 显示loading提示前设置
     */
    fun setLoadingMessage(message: String) {
        loadingHelper.setLoadingMessage(message)
    }

    /**
     * 显示加载动画
     * @param message 加载框提示信息
     */
    fun showLoading(message: String? = null) {
        loadingHelper.showLoading(getContext(), message)
    }

    /**
     * 隐藏加载动画
     */
    fun hideLoading() {
        loadingHelper.hideLoading()
    }

    /**
     * 处理loading状态
     * @param observeLoading 是否监听[LoadStateData.Start]，[LoadStateData.Success]，[LoadStateData.Fail]，并执行loading
     * @param message 设置 loading对话框消息
     */
    fun handleLoadState(
        state: LoadStateData,
        observeLoading: Boolean = true,
        message: String? = null
    ) {
        // Start shows loading, and Success and Fail hide it, only while observeLoading is true.
        when (state) {
            is LoadStateData.Start -> if (observeLoading) {
                showLoading(message)
            }

            is LoadStateData.Success -> if (observeLoading) {
                hideLoading()
            }

            is LoadStateData.Fail -> if (observeLoading) {
                hideLoading()
            }
        }
    }


    /**
     * Implementers must return the same instance each time; a new helper per call would lose the
     * shown dialog.
     */
    val loadingHelper: LoadingHelper
}
