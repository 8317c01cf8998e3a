package com.lorvevan.basemodule.log

import android.util.Log

/**
 * A String tag is used as is; any other tag object is named by its class, so `logI(this, msg)`
 * logs under the caller's simple class name.
 */
private fun tagOf(tag: Any?): String = when (tag) {
    is String -> tag
    // A null tag logs under "null" instead of failing.
    null -> "null"
    else -> tag.javaClass.simpleName
}

fun log(tag: Any?, msg: String?) {
    // A null msg is logged as the text "null".
    Log.d(tagOf(tag), msg.toString())
}

fun logI(tag: Any?, msg: String?) {
    Log.i(tagOf(tag), msg.toString())
}

// Same JVM signature as logI(tag, msg), hence the JVM name.
@JvmName("logIWithReceiver")
fun Any?.logI(msg: String?) = logI(this, msg)

fun logE(tag: Any?, msg: String?) {
    Log.e(tagOf(tag), msg.toString())
}
