package com.lorvevan.basemodule.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.graphics.ColorUtils
import com.lorvevan.basemodule.log.logE
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import java.util.UUID

/**
 * Runs a Java-held Kotlin callback (ActionRunnable kind 0).
 */
fun invokeCallback(callback: () -> Unit) {
    callback()
}

/**
 * Consumer body that runs action for a Unit value; an error thrown by action is logged instead of
 * reaching the Rx error path.
 */
fun restrainErrorConsumer(action: () -> Unit, value: Unit) {
    try {
        action()
    } catch (e: Exception) {
        // Only Exception is caught; an Error thrown by action still propagates.
        logE("RestrainErrorConsumer", "action failed: ${e.message}")
    }
}

/**
 * Hands the granted permissions to a callback that takes them as an array.
 */
fun invokeGranted(permissions: List<String>, action: (Array<String>) -> Unit) {
    action(permissions.toTypedArray())
}

/**
 * Hands the denied permissions to the denied callback.
 */
fun invokeDenied(permissions: List<String>, action: (Any?) -> Unit) {
    action(permissions)
}

/**
 * Pseudo-unique id built from Build fields, for devices that give neither IMEI nor ANDROID_ID.
 */
@SuppressLint("HardwareIds")
fun getUniquePsuedoID(): String {
    // Each term adds one digit, so this is "35" plus 12 digits. E.g. a BOARD of 13 chars adds "3".
    val devIdShort = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
            Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
            Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
            Build.PRODUCT.length % 10 + Build.TAGS.orEmpty().length % 10 + Build.TYPE.length % 10 +
            Build.USER.length % 10
    val serial = Build.FINGERPRINT.orEmpty()
    // The same build always gives the same id, and devices with identical builds share it.
    return UUID(devIdShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
}

/**
 * The application context, read from ActivityThread.currentApplication() like ResourceUtils does.
 */
fun getApplicationContextUseReflection(): Context {
    // Reflection on a hidden class, so a failed lookup throws here.
    val currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
    // A null result from currentApplication fails the cast to Application.
    return (currentApplication.invoke(null) as Application).applicationContext
}

/**
 * Leaves the app by finishing every activity on the stack.
 */
fun closeApp() {
    ActivityStackManager.finishActivities()
}

/**
 * The handler is made on the first call to ui; by lazy is synchronized by default.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Posts block to the main thread.
 */
fun ui(block: () -> Unit) {
    // block runs on a later loop pass even when ui is already called on the main thread.
    mainHandler.post(block)
}

/**
 * False for null and for an empty CharSequence, Collection, Map or Array; true otherwise.
 */
fun hasValue(value: Any?): Boolean = when (value) {
    null -> false
    is CharSequence -> value.isNotEmpty()
    is Collection<*> -> value.isNotEmpty()
    is Map<*, *> -> value.isNotEmpty()
    is Array<*> -> value.isNotEmpty()
    else -> true
}

// Same JVM signature as hasValue(value), hence the JVM name.
@JvmName("hasValueOf")
fun Any?.hasValue(): Boolean = hasValue(this)

/**
 * Mainland mobile number: 11 digits starting with 1 and 3-9.
 */
fun String?.isValidPhoneNumber(): Boolean = this != null && Regex("^1[3-9]\\d{9}$").matches(this)

/**
 * Needs the ACCESS_NETWORK_STATE permission. No active network gives false.
 */
@Suppress("DEPRECATION")
fun Context.isEnableNetWork(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return cm?.activeNetworkInfo?.isConnected == true
}

/**
 * True when color is light, so the content on it (status bar text, back arrow) should be dark.
 */
fun isDarkStyle(color: Int): Boolean = ColorUtils.calculateLuminance(color) >= 0.5

/**
 * Parses "#RRGGBB" / "#AARRGGBB" (or a color name); null when the text is empty or not a color.
 */
fun String?.parseStringColor(): Int? {
    if (this.isNullOrEmpty()) return null
    return try {
        // E.g. "#80FF0000" gives 0x80FF0000. Short forms like "#F00" are rejected and give null.
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Text of a countdown value, e.g. 42 seconds gives "42".
 */
fun Long.formatTime(): String = toString()
