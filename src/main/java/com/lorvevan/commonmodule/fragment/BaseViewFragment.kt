/*
 * Supplies a base fragment whose view comes from an optional ViewBinding or else from layoutId,
 * with a full-size error-retry view laid over it. observeLoadState feeds each load state into
 * handleLoadState, which opens or closes the loading dialog through loadingHelper. onDestroy
 * clears that helper and drops the binding.
 */
package com.lorvevan.commonmodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.dialog.LoadingHelper
import com.lorvevan.commonmodule.view.CommonErrorRetryView

abstract class BaseViewFragment : BaseLifecycleFragment() {

    val loadingHelper by lazy { LoadingHelper.create() }
    /**
     * Stays null when the root view is not a ViewGroup, and then showErrorView and hideErrorView
     * do nothing.
     */
    private var errorRetryView: CommonErrorRetryView? = null

    var _binding: ViewBinding? = null

    abstract val layoutId: Int

    /**
     * Uses viewLifecycleOwner, so call it only while the fragment has a view, from onCreateView
     * onward; observation ends when that view is destroyed.
     */
    fun observeLoadState(liveData: LiveData<LoadStateData>, showDialog: Boolean = true, message: String? = null) {
        liveData.observe(viewLifecycleOwner) {
            handleLoadState(it, showDialog, message)
        }
    }

    open fun handleLoadState(state: LoadStateData, showDialog: Boolean = true, message: String? = null) {
        when (state) {
            is LoadStateData.Start -> if (showDialog && isVisible) {  // 仅在页面可见时显示dialog
                showLoadingDialog(message)
            }

            is LoadStateData.Success, is LoadStateData.Fail -> if (showDialog) {
                // Success and Fail both close the dialog only when showDialog is true, so the flag
                // passed here must match the one used for Start.
                hideLoadingDialog()
            }
        }
    }

    open fun hideErrorView() {
        errorRetryView?.visibility = View.GONE
    }

    open fun showErrorView(
        msg: String = "网络异常，请重试"
    ) {
        errorRetryView?.let {
            it.setErrorText(msg)
            it.visibility = View.VISIBLE
        }
    }

    open fun onErrorRetry() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = makeBinding(inflater, container)
        // Subclasses that override makeBinding get the binding's root; otherwise the layoutId
        // layout is inflated without attaching it to container.
        val rootView = if (_binding != null) {
            _binding!!.root
        } else {
            LayoutInflater.from(context).inflate(layoutId, container, false)
        }
        if (rootView is ViewGroup) {
            errorRetryView = CommonErrorRetryView(requireContext()).apply {
                visibility = View.GONE
                onRetryClick = {
                    onErrorRetry()
                }
                // Added as the last child, so it is drawn above the other views and covers the
                // whole root while visible.
                rootView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        return rootView
    }

    open fun makeBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding? {
        return null
    }

    private fun showLoadingDialog(message: String? = null) {
        loadingHelper.showLoading(context, message)
    }

    private fun hideLoadingDialog() {
        loadingHelper.hideLoading()
    }

    fun setLoadingMessage(message: String) {
        loadingHelper.setLoadingMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingHelper.clear()
        _binding = null
    }
}
