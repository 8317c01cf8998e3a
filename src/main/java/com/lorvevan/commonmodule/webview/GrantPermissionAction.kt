package com.lorvevan.commonmodule.webview

import android.webkit.PermissionRequest
import com.lorvevan.basemodule.log.logI

/**
 * Grants exactly the resources the page asked for, with no filtering by resource type.
 */
internal class GrantPermissionAction(
    private val request: PermissionRequest
) : () -> Unit {
    override fun invoke() {
        // A failed grant is logged and swallowed so the WebView callback never throws.
        try {
            request.grant(request.resources)
        } catch (e: Exception) {
            logI("WebView", "权限授权错误: ${e.message}")
        }
    }
}
