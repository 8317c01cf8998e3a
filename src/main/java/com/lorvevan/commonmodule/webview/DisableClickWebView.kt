/*
 * A WebView that reports every touch as unhandled, so the page neither reacts to taps nor scrolls
 * by touch.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class DisableClickWebView : WebView {

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun onTouchEvent(ev: MotionEvent): Boolean {

        // Returning false without calling super skips WebView's own touch handling.
        return false //  什么都不做，并且不支持滑动
    }
}
