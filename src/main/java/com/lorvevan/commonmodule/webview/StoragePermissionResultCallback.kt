/*
 * Maps the permanently-denied flag from a storage denial to user feedback, and both branches use
 * the storage permission message.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.view.Toast

internal class StoragePermissionResultCallback(
    private val manager: WebViewBaseFragment.PermissionManager,
    private val context: Context,
    private val onDenied: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            // Here onDenied is not called directly; it goes to the manager's settings dialog,
            // wrapped in StorageDeniedInvoker.
            manager.showPermissionSettingsDialog(
                context.getString(R.string.storage_permission_toast),
                StorageDeniedInvoker(onDenied)
            )
        } else {
            Toast.toast(context.getString(R.string.storage_permission_toast))
            // In the non-permanent case, the denial is reported right after the toast.
            onDenied.invoke()
        }
    }
}
