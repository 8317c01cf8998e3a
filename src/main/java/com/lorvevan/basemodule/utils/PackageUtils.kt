package com.lorvevan.basemodule.utils

import android.content.Context

class PackageUtils {
    companion object {
        /**
         * versionName of this app; "" when it can't be read.
         */
        @JvmStatic
        fun getAppVersion(context: Context): String = try {
            // versionName may be null; that and a failed lookup both give "".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
