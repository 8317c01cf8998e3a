/*
 * Top-level helpers that give one call per task across Android API levels: HTML to Spanned,
 * clipping a canvas to a path, themed color lookup, URL decoding and a package-presence check. The
 * functions are independent and keep no state.
 */
package com.lorvevan.basemodule.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build
import android.text.Html
import android.text.Spanned

import java.net.URLDecoder

/**
 * 兼容方法:参数为String
 */
fun htmlCompatWrapper(source: String?): Spanned? {
    // A null source yields null instead of reaching Html.fromHtml.
    if (source == null) {
        return null
    }
    return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * 兼容方法：path参数剪切问题
 */
fun canvasClipWrapper(canvas: Canvas, path: Path) {
    // On API 26 and up, clipPath intersects the path with the current clip; older levels use
    // REPLACE, which replaces the clip with the path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        canvas.clipPath(path)
    } else {
        @Suppress("DEPRECATION")
        canvas.clipPath(path, Region.Op.REPLACE)
    }
}

/**
 * 兼容方法：color获取时的废弃问题
 */
fun parseColor(context: Context, res: Int): Int {
    // Passing the context theme lets theme attributes referenced by the color resource resolve.
    return context.resources.getColor(res, context.theme)
}

/**
 * 兼容方法：colorStateList获取时的废弃问题
 */
fun parseColorStateList(context: Context, res: Int): ColorStateList {
    return context.resources.getColorStateList(res, context.theme)
}

/**
 * 兼容方法：解析Url encode 编码
 */
fun parseDecodeUrl(codeUrl:String):String{
    var decodeUrl = codeUrl
    try {
        // On failure, e.g. a malformed percent sequence, the undecoded input is returned unchanged.
        decodeUrl = URLDecoder.decode(codeUrl, "UTF-8")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return decodeUrl
}

/**
 * 检查某应用是否安装
 */
fun checkIsAppInstalled(context: Context, packageName: String): Boolean =
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data.
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package name throws NameNotFoundException, reported here as false.
            false
        }
