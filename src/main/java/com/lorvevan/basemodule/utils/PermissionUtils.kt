package com.lorvevan.basemodule.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.yanzhenjie.permission.AndPermission

const val P_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE // 储存卡权限
const val P_STORAGE_R = Manifest.permission.READ_EXTERNAL_STORAGE // 储存卡读取权限
const val P_CAMERA = Manifest.permission.CAMERA  // 相机权限
const val P_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION  // 定位权限

/**
 * @description 获取应用详情页面intent
 */
fun Context.getAppDetailSettingIntent(): Intent {
    val localIntent = Intent()
    // Needed when the intent is started from a non-Activity context. The action string equals
    // Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    localIntent.data = Uri.fromParts("package", packageName, null)
    return localIntent
}

/**
 * 是否有权限
 *
 * @param permission 权限
 */
fun Activity.hasPermission(permission: String): Boolean = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED


/**
 * 是否有权限集合
 *
 * @param permissions 权限集合
 */
fun Activity.hasPermission(permissions: Array<String>): Boolean {
    // True only when every permission is granted. An empty array gives true.
    var missing = false
    permissions.forEach { permission ->
        if (!hasPermission(permission)) {
            missing = true
        }
    }
    return !missing
}

/**
 * @description 是否有该权限，如果没有则请求
 * @param permission 权限
 * @param message 提示信息
 */
fun Activity.isHasPermission(permission: String, message: String? = null): Boolean {
    if (!hasPermission(permission)) {
        requestPermission(permission)
        return false
    }
    return true
}

/**
 * @description 判断是否有权限，如果没有则自动请求权限， 有则返回true
 */
fun hasAndRequestPermission(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
    var missing = false
    permissions.forEach { permission ->
        if (!activity.hasPermission(permission)) {
            // Requests the whole array, granted permissions included, once at the first missing
            // one. The result arrives with requestCode.
            if (!missing) activity.requestPermission(permissions, requestCode)
            missing = true
        }
    }
    return !missing
}


/**
 * 请求权限
 *
 * @param permission 权限
 */
fun Activity.requestPermission(permission: String) {
    // The result arrives in onRequestPermissionsResult with request code 1.
    requestPermissions(arrayOf(permission), 1)
}

fun Activity.requestPermission(permissions: Array<String>, requestCode: Int) {
    requestPermissions(permissions, requestCode)
}

// 通用请求权限函数；onDenied gets true when a denied permission can no longer be asked for
// (the system shows no rationale for it), i.e. only the app settings page can grant it.
fun Context.requestPermissionsHelper(
    permissions: Array<String>,
    onGranted: ((List<String>) -> Unit)? = null,
    onDenied: ((Boolean) -> Unit)? = null
) {
    AndPermission.with(this).runtime().permission(*permissions)
        .onGranted { granted ->
            if (onGranted != null) {
                onGranted(granted)
            }
        }
        .onDenied { denied ->
            if (onDenied != null) {
                val activity = getActivity()
                // When no Activity can be resolved from this Context, onDenied gets false.
                onDenied(activity != null && denied.any { !activity.shouldShowRequestPermissionRationale(it) })
            }
        }
        .start()
}
