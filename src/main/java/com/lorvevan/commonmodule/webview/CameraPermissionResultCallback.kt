/*
 * Maps the permanently-denied flag from a camera denial to user feedback, and both branches use
 * the camera permission message.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.view.Toast

internal class CameraPermissionResultCallback(
    private val manager: WebViewBaseFragment.PermissionManager,
    private val context: Context,
    private val onDenied: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            // Here onDenied is not called directly; it goes to the manager's settings dialog,
            // wrapped in CameraDeniedInvoker.
            manager.showPermissionSettingsDialog(
                context.getString(R.string.camera_permission_toast),
                CameraDeniedInvoker(onDenied)
            )
        } else {
            Toast.toast(context.getString(R.string.camera_permission_toast))
            // In the non-permanent case, the denial is reported right after the toast.
            onDenied.invoke()
        }
    }
}
