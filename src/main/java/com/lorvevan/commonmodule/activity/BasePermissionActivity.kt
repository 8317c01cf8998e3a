/*
 * Requests runtime permissions and reports the outcome through callbacks. requestMyPermissions
 * stores the permissions, callbacks and request code. It then calls actionSuccess at once if
 * hasAndRequestPermission returns true. Otherwise the system answer reaches
 * onRequestPermissionsResult, which matches the stored code. That method calls the stored success
 * callback when every permission was granted, or the failure callback with the denied ones.
 * requirePermissionsDialog shows a non-cancelable dialog whose confirm button opens this app's
 * details settings.
 */
package com.lorvevan.commonmodule.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.lorvevan.basemodule.log.log
import com.lorvevan.basemodule.utils.hasAndRequestPermission
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.data.DialogData

abstract class BasePermissionActivity : FragmentActivity() {
    companion object {
        private const val TAG = "BasePermission"
        const val PERMISSION_CODE = 10001
    }

    /**
     * Defaults to storage and camera, serves as the default argument of requestMyPermissions, and
     * is overwritten by each call to it.
     */
    private var mPermissions: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Starts at -1 and then holds the code of the latest request; only results carrying that code
     * are handled.
     */
    private var mRequestCode: Int = -1
    private var mActionSuccess: ((Array<String>) -> Unit)? = null
    private var mActionFailed: ((Array<String>) -> Unit)? = null

    fun requestMyPermissions(
        requirePermissions: Array<String> = mPermissions,
        actionSuccess: (Array<String>) -> Unit,
        actionFailed: (Array<String>) -> Unit,
        requestCode: Int = PERMISSION_CODE) {

        mPermissions = requirePermissions
        mActionSuccess = actionSuccess
        mActionFailed = actionFailed
        // State is saved before the check so the callbacks are ready when the system result
        // arrives. A newer call replaces the callbacks of an older pending one.
        mRequestCode = requestCode

        if (hasAndRequestPermission(this, requirePermissions, requestCode)) {
            actionSuccess(requirePermissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == mRequestCode) {
            // An empty grantResults calls neither callback.
            if (grantResults.isNotEmpty()) {
                val actionSuccessArray = arrayListOf<String>()
                val actionFailedArray = arrayListOf<String>()
                var isAllGranted = true
                for (i in grantResults.indices) {
                    val grantResult = grantResults[i]
                    val permission = permissions[i]
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        log(TAG, "缺少某个权限：$permission")
                        // Each denied entry gets a suffix appended to its name: -1 when
                        // shouldShowRequestPermissionRationale is false, -2 when it is true, for
                        // example android.permission.CAMERA-1.
                        val handle = if (!shouldShowRequestPermissionRationale(permission)) -1 else -2
                        actionFailedArray.add("$permission$handle")
                        isAllGranted = false
                    } else {
                        actionSuccessArray.add(permission)
                    }
                }

                // A partly granted request goes to the failure callback alone, with only the
                // denied names. The granted names are then dropped.
                if (isAllGranted) {
                    log(TAG, "拿到了所有权限")
                    mActionSuccess?.let { it(actionSuccessArray.toTypedArray()) }
                } else {
                    log(TAG, "没有拿到一个或多个权限，统一在这里提示给用户")
                    mActionFailed?.let { it(actionFailedArray.toTypedArray()) }
                }
            }
        }
    }

    /**
     * 权限申请弹窗
     */
    fun requirePermissionsDialog(permissionName: String) {
        createCommonDialog(this,
            DialogData(
                title = "权限申请",
                content = "您未开启${permissionName}权限，请前往「设置-应用管理-权限管理」中打开${permissionName}权限",
                confirmName = "立即前往",
                cancelable = false
            ),
            object : DialogClickListener {
                override fun onClickCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onClickOutsideOrBackCancel() {
                }

                // Opens this package's application details settings and sets RESULT_CANCELED on
                // this activity. The activity is not finished here.
                override fun onConfirm(dialog: Dialog?) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.parse("package:$packageName")
                    intent.data = uri
                    startActivity(intent)
                    setResult(Activity.RESULT_CANCELED)
                    dialog?.dismiss()
                }
            })
    }
}
