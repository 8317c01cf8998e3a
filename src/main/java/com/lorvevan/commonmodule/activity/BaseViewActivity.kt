/*
 * Adds a loading dialog to BaseActivity through one LoadingHelper per activity. Calls show and
 * hide it directly, or LiveData load states drive it through handleLoadState. The helper is
 * cleared when the activity is destroyed.
 */
package com.lorvevan.commonmodule.activity

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.dialog.LoadingHelper

/**
 * activity 封装loading
 */
abstract class BaseViewActivity : BaseActivity() {

    /**
     * Created lazily on first use; onDestroy touching it creates one even if no loading was ever
     * shown.
     */
    val loadingHelper: LoadingHelper by lazy { LoadingHelper.create() }



    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
    fun showLoadingDialog(message: String? = null) {
        loadingHelper.showLoading(this, message)
    }

    /**
     * 隐藏加载动画
     */
    fun hideLoadingDialog() {
        loadingHelper.hideLoading()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the helper after the activity is torn down; this path calls no hideLoading first.
        loadingHelper.clear()
    }

    /**
     * 处理loading状态
     * @param observeLoading 是否监听[LoadStateData.Start]，[LoadStateData.Success]，[LoadStateData.Fail]，并执行loading
     * @param message 设置 loading对话框消息
     */
    open fun handleLoadState(
        state: LoadStateData,
        observeLoading: Boolean = true,
        message: String? = null
    ) {
        // Start shows the dialog while Success and Fail both hide it; with observeLoading false no
        // branch does anything.
        when (state) {
            is LoadStateData.Start -> if (observeLoading) {
                showLoadingDialog(message)
            }

            is LoadStateData.Success -> if (observeLoading) {
                hideLoadingDialog()
            }

            is LoadStateData.Fail -> if (observeLoading) {
                hideLoadingDialog()
            }
        }
    }


    /**
     * 监听请求的状态
     * @param observeLoading 是否监听[LoadStateData.Start]，[LoadStateData.Success]，[LoadStateData.Fail]，并执行对应的loading
     * @param message 设置 loading对话框消息
     */
    fun observeLoadState(
        liveData: LiveData<LoadStateData>,
        observeLoading: Boolean = true,
        message: String? = null
    ) {

        // The activity is the LifecycleOwner, so the observer is removed on destroy, and a value
        // already held is delivered once the activity is started.
        liveData.observe(this) { state ->
            handleLoadState(state, observeLoading, message)
        }
    }


}
