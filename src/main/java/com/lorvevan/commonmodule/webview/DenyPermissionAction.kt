/*
 * Denies the held WebView PermissionRequest when invoked.
 */
package com.lorvevan.commonmodule.webview

import android.webkit.PermissionRequest
import com.lorvevan.basemodule.log.logI

internal class DenyPermissionAction(
    private val request: PermissionRequest
) : () -> Unit {
    override fun invoke() {
        // Any Exception from deny is logged here rather than passed on to the caller.
        try {
            request.deny()
        } catch (e: Exception) {
            logI("WebView", "权限拒绝处理错误: ${e.message}")
        }
    }
}
