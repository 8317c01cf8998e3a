/*
 * Works out one device identifier string from a fixed chain of sources, each wrapped so that a
 * failure or a missing permission gives null instead of throwing. getDeviceId moves to the next
 * source only when the current one is null or empty, and getUniquePsuedoID is the final result
 * with no further check.
 */
package com.lorvevan.basemodule.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

class DeviceUtils {

    companion object {

        private fun getAndroidId(context: Context): String? {
            return try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun getImeiOrMeid(context: Context): String? {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            // Telephony ids are read only when READ_PHONE_STATE is granted and the SDK is below Q
            // (Android 10); otherwise null comes back without touching TelephonyManager.
            return if (hasPermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // From O (Android 8) onward imei is tried first, with meid used when imei is
                    // null; older versions use deviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei ?: tm.meid
                    else tm.deviceId
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

        private fun getOrCreateUUID(): String {
            return getUniquePsuedoID()
        }

        // Prefers IMEI/MEID, then ANDROID_ID, then a generated pseudo id
        fun getDeviceId(context: Context): String {
            val imei = getImeiOrMeid(context)
            // An empty id counts as missing, so the next source is tried.
            if (imei != null && imei.isNotEmpty()) return imei
            val androidId = getAndroidId(context)
            if (androidId != null && androidId.isNotEmpty()) return androidId
            return getOrCreateUUID()
        }
    }
}
