/*
 * Gives subclasses an AutoDispose scope ending at ON_DESTROY and lets BackHandlerHelper consume
 * back presses before the default handling runs.
 */
package com.lorvevan.commonmodule.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lorvevan.commonmodule.helper.BackHandlerHelper
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseBackActivity : AppCompatActivity() {
    // 使用AutoDispose
    // 注意：在onDestroy()生命周期时，才响应取消，若需要在中途取消，需手动调用dispose()或clear()等方法
    val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }
}
