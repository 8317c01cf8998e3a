/*
 * Makes sure the storage permissions are held before running onAllGranted, and asks the manager
 * for them only when some are missing.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context

internal class StorageRequestAction(
    private val manager: WebViewBaseFragment.PermissionManager,
    private val hasVideo: Boolean,
    private val context: Context,
    private val onAllGranted: () -> Unit,
    private val onDenied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The permission set depends on hasVideo; the same flag goes to the request so that the
        // check and the request agree.
        val permissions = manager.getStoragePermissions(hasVideo)
        if (!manager.checkPermissions(context, permissions)) {
            // A denial is handled by StoragePermissionResultCallback, which chooses between the
            // settings dialog and a toast and passes onDenied on.
            manager.requestStoragePermissions(
                context,
                hasVideo,
                AllGrantedInvoker(onAllGranted),
                StoragePermissionResultCallback(manager, context, onDenied)
            )
        } else {
            // The permissions are already held, so the request is skipped and the code proceeds at
            // once.
            onAllGranted.invoke()
        }
    }
}
