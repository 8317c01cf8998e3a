package com.lorvevan.commonmodule.webview

import android.webkit.PermissionRequest
import com.lorvevan.basemodule.log.logI

/**
 * Grants, of the resources the page asked for, only the camera (the one capture resource backed by a
 * runtime permission the app asks for and holds when this runs); with no camera asked for, denies.
 */
internal class GrantPermissionAction(
    private val request: PermissionRequest
) : () -> Unit {
    override fun invoke() {
        // A failed grant is logged and swallowed so the WebView callback never throws.
        try {
            val resources = request.resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
            if (resources.isEmpty()) request.deny() else request.grant(resources.toTypedArray())
        } catch (e: Exception) {
            logI("WebView", "权限授权错误: ${e.message}")
        }
    }
}
