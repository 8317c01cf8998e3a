/*
 * Overlays a full-screen retry view on the activity's content area and offers an AutoDispose scope
 * that ends at ON_DESTROY. onCreate builds the hidden view once. showErrorView and hideErrorView
 * toggle it, and a tap on it calls onErrorRetry, which subclasses override. Back presses go to
 * BackHandlerHelper first.
 */
package com.lorvevan.commonmodule.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.lorvevan.commonmodule.helper.BackHandlerHelper
import com.lorvevan.commonmodule.view.CommonErrorRetryView
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

// 支持错误重试视图的 BaseActivity
abstract class BaseActivity : BaseTransparentToolbarActivity() {
    // 使用AutoDispose
    // 注意：在onDestroy()生命周期时，才响应取消，若需要在中途取消，需手动调用dispose()或clear()等方法
    val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * 网络错误重试的view
     */
    private var errorRetryView: CommonErrorRetryView? = null

    /**
     * Does nothing if onCreate found no content view to attach the overlay to. bringToFront lifts
     * it above siblings added to the content area after onCreate.
     */
    open fun showErrorView(msg: String = "网络异常，请重试") {
        errorRetryView?.let {
            it.setErrorText(msg)
            it.visibility = View.VISIBLE

            it.bringToFront()
            it.requestLayout()
            it.invalidate()
        }
    }

    open fun hideErrorView() {
        errorRetryView?.let {
            it.visibility = View.GONE
        }
    }

    open fun onErrorRetry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        // The null check keeps a single overlay per instance. Without a content view no overlay is
        // made, and show and hide become no-ops.
        if (errorRetryView == null) {
            decorView?.let {
                errorRetryView = CommonErrorRetryView(this).apply {
                    visibility = View.GONE
                    onRetryClick = {
                        onErrorRetry()
                    }
                }

                it.addView(errorRetryView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onBackPressed() {
        // Default back handling runs only when BackHandlerHelper reports the press was not
        // consumed.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }
}
