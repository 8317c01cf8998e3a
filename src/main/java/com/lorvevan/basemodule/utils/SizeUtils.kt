package com.lorvevan.basemodule.utils

import android.content.res.Resources

/**
 * dp to px, rounded, e.g. 16dp at density 3 gives 48.
 */
fun getDp(value: Number): Int = (value.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

// Same JVM signature as getDp(value), hence the JVM name.
@JvmName("getDpOf")
fun Number.getDp(): Int = getDp(this)

/**
 * Uses the system density, not the density of any particular context.
 */
val Int.dp: Int
    get() = getDp(this)

/**
 * Screen width / height in px.
 */
val width: Int
    /**
     * Read on each access, so the values follow rotation.
     */
    @JvmName("screenWidth") get() = Resources.getSystem().displayMetrics.widthPixels

val height: Int
    @JvmName("screenHeight") get() = Resources.getSystem().displayMetrics.heightPixels

fun getWidth(): Int = width

fun getHeight(): Int = height
