/*
 * Helpers for a WebView host: routing URLs that the page navigates to, calling a page-side
 * JavaScript function with data, checking a file path and setting text zoom.
 * processUrlInterceptSchema tests its branches in order. It may finish the activity, finish it
 * with a result, hand the URL to another app, or return null for ordinary web addresses.
 */
package com.lorvevan.commonmodule.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.lorvevan.basemodule.utils.InputMethodUtils
import java.io.File
import java.net.URISyntaxException

/**
 *  <li>name:webview相关的工具类
 */

// webView默认字号
const val DEFAULT_TEXT_FONT_ZOOM_SIZE = 1
private const val CONTAINS_TEXT_BLANK_NOTE = "public/blank-note/index.html"
private const val CONTAINS_TEXT_HTTP = "http:"
private const val CONTAINS_TEXT_HTTPS = "https:"
private const val CONTAINS_TEXT_INTENT_INFO = "intent://"
private const val CONTAINS_TEXT_LOCAL_HOST = "localhost"
private const val CONTAINS_TEXT_JD_SCHEME = "openapp.jdmobile"
private const val CONTAINS_TEXT_JD_DOWNLOAD_GUIDE = "wqs.jd.com/downloadApp"
private const val INTENT_CATEGORY_TYPE_BROWSABLE = "android.intent.category.BROWSABLE"
fun processUrlInterceptSchema(view: WebView?, url: String?, activity: Activity?, loanId: String?): Boolean? {
    try {
        when {
            url?.contains(CONTAINS_TEXT_BLANK_NOTE) == true -> {
                activity?.finish()
            }
            !TextUtils.isEmpty(loanId) && url?.contains(loanId.toString()) == true -> {
                val intent = Intent()
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()

            }
            url?.contains(CONTAINS_TEXT_LOCAL_HOST) == true -> {
                val intent = Intent()
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            url?.contains(CONTAINS_TEXT_JD_DOWNLOAD_GUIDE) == true || url?.contains(CONTAINS_TEXT_JD_SCHEME) == true -> {
                return true
            }
            url?.startsWith(CONTAINS_TEXT_HTTP) == true || url?.startsWith(CONTAINS_TEXT_HTTPS) == true -> {
                return null
            }
            url?.startsWith(CONTAINS_TEXT_INTENT_INFO) == true -> {
                try {
                    InputMethodUtils.hideSoftInput(activity)
                    // Clearing the component and selector and adding BROWSABLE means the parsed
                    // intent resolves only against activities that accept browsable intents.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(INTENT_CATEGORY_TYPE_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    activity?.startActivity(intent)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }
            else -> {
                // A null url also reaches this branch. NO_HISTORY keeps the launched activity out
                // of the back stack once the user leaves it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // 指定Action
                intent.addCategory(INTENT_CATEGORY_TYPE_BROWSABLE) // 指定Category
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.component = null
                intent.selector = null
                activity?.startActivityForResult(intent, 4)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return true
}

/**
 *  <li>name:h5回传数据字符串
 */
fun disposeReturnData(view: WebView?, json: String) {
    view?.let {
        try {
            // json is inserted unquoted, so it must be a JavaScript expression: {"a":1} yields
            // javascript:xyqbNativeEvent({"a":1}).
            it.loadUrl("javascript:xyqbNativeEvent($json)")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

/**
 * True only when the path exists, directories included; false for null, a missing path or any
 * exception from the check.
 */
fun fileIsExists(strFile: String?): Boolean {
    if (strFile == null) {
        return false
    }
    try {
        val f = File(strFile)
        if (!f.exists()) {
            return false
        }
    } catch (e: Exception) {
        return false
    }
    return true
}

/**
 *  <li>name:h5调整文字字号
 */
fun setTextFontSize(webView: WebView?, size: Int) {
    webView?.let {
        // Maps levels 0 to 3 to textZoom percentages, so level 2 shows text at 117%. Any other
        // level falls back to 100%, the same as DEFAULT_TEXT_FONT_ZOOM_SIZE, which is level 1.
        val fontSize = when (size) {
            0 -> 88
            1 -> 100
            2 -> 117
            3 -> 133
            else -> 100
        }
        it.settings.textZoom = fontSize
    }
}
