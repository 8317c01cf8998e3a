/*
 * Maps the permanently-denied flag from a storage denial to feedback, in the same way as
 * StoragePermissionResultCallback but with its own denial wrapper.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.view.Toast

internal class StorageSettingsResultCallback(
    private val manager: WebViewBaseFragment.PermissionManager,
    private val context: Context,
    private val onDenied: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            // On a permanent denial, onDenied goes to the settings dialog wrapped in
            // StorageSettingsDeniedInvoker instead of being called here.
            manager.showPermissionSettingsDialog(
                context.getString(R.string.storage_permission_toast),
                StorageSettingsDeniedInvoker(onDenied)
            )
        } else {
            Toast.toast(context.getString(R.string.storage_permission_toast))
            // In the non-permanent case, the denial is reported right after the toast.
            onDenied.invoke()
        }
    }
}
