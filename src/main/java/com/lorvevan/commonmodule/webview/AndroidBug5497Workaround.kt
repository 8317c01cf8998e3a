/*
 * Resizes an activity's content child when the soft keyboard opens or closes. The constructor
 * takes the first child of android.R.id.content, records the status bar height and registers a
 * global layout listener. Each layout pass compares the visible display frame with the root view
 * height, rewrites the child's FrameLayout height and requests a layout. The first pass also
 * records a default height, which later passes restore once the keyboard hides. Navigation bar
 * visibility and height come from system resources, a system property and reflection on Display.
 */
package com.lorvevan.commonmodule.webview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import java.lang.reflect.Method

/**
 * 当软键盘弹起时，某些界面存在布局较高的问题。
 *
 * 使用方式：
 *
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         setContentView(layoutId)
 *         AndroidBug5497Workaround.assistActivity(this)
 *     }
 */
internal class AndroidBug5497Workaround private constructor(activity: Activity) {

    /**
     * First child of android.R.id.content, which exists only if assistActivity is called after
     * setContentView.
     */
    private val mChildOfContent: View
    /**
     * Visible frame height at the last resize; because it starts at 0, the first layout pass
     * always resizes.
     */
    private var usableHeightPrevious: Int = 0
    /**
     * Stays null when the child's params are not FrameLayout params; resizing then only requests a
     * layout.
     */
    private var frameLayoutParams: FrameLayout.LayoutParams? = null
    private var statusBarHeight = 0
    private var isFirstIn = true
    /**
     * Child height plus navigation bar height, captured on the first layout pass and restored
     * after the keyboard hides.
     */
    private var defaultContentHeight = 0


    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
        // The lambda reads this instance's fields, so the observer that holds it keeps the
        // instance alive.
        mChildOfContent.viewTreeObserver
            .addOnGlobalLayoutListener {
                if (isFirstIn) {
                    val navBarHeight = if (checkNavigationBarShow(activity)) getBottomStatusHeight(activity) else 0
                    defaultContentHeight = mChildOfContent.height + navBarHeight
                    isFirstIn = false
                }
                possiblyResizeChildOfContent(activity)
            }
        val layoutParams = mChildOfContent.layoutParams
        if (layoutParams is FrameLayout.LayoutParams)
            frameLayoutParams = layoutParams
    }

    /**
     * Starts from config_showNavigationBar, which is false when absent. A qemu.hw.mainkeys value
     * of "1" forces hidden and "0" forces shown, and a navigationbar_is_min global setting of 1
     * also forces hidden. Any exception in the reflective lookup leaves the earlier value in
     * place.
     */
    private fun checkNavigationBarShow(context: Context): Boolean {
        var show: Boolean
        val rs = context.resources
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            show = rs.getBoolean(id)
        } else {
            show = false
        }
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            val isNavigationBarMin = Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)
            if ("1" == navBarOverride) {
                show = false
            } else if ("0" == navBarOverride) {
                show = true
            }

            if("1"==navBarOverride || 1 ==isNavigationBarMin){
                show=false
            }
        } catch (e: Exception) {
        }
        return show
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }


    /**
     * Navigation bar height is the real display height minus the app's display metrics height, for
     * example 2400 - 2280 = 120 px.
     */
    private fun getBottomStatusHeight(context: Context): Int {
        val totalHeight: Int = getDpi(context)
        val contentHeight: Int = getScreenHeight(context)
        return totalHeight - contentHeight
    }

    /**
     * Returns the full physical display height in pixels, read through getRealMetrics by
     * reflection, or 0 when that call fails.
     */
    private fun getDpi(context: Context): Int {
        var dpi = 0
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        val displayMetrics = DisplayMetrics()
        val c: Class<*>?
        try {
            c = Class.forName("android.view.Display")
            val method: Method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, displayMetrics)
            dpi = displayMetrics.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dpi
    }

    private fun getScreenHeight(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.heightPixels
    }


    /**
     * Acts only when the visible frame height has changed. A drop of more than a quarter of the
     * root height counts as the keyboard showing. With a root of 2400 and a frame from 80 to 1400,
     * the usable height is 1320 and the difference is 1080, which is more than 600, so the child
     * becomes 1320 + 80 = 1400. Otherwise the child gets defaultContentHeight minus the current
     * navigation bar height, capped at the root height.
     */
    private fun possiblyResizeChildOfContent(context: Context) {
        val navBarHeight = if (checkNavigationBarShow(context)) getBottomStatusHeight(context) else 0
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent.rootView
            val usableHeightSansKeyboard = rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                if (frameLayoutParams != null)
                    frameLayoutParams!!.height = usableHeightSansKeyboard - heightDifference + statusBarHeight
            } else {
                // keyboard probably just become hidden
                if (frameLayoutParams != null) {
                    val restoredHeight = defaultContentHeight - navBarHeight
                    frameLayoutParams!!.height = if (usableHeightSansKeyboard > restoredHeight) restoredHeight else usableHeightSansKeyboard
                }
            }
            mChildOfContent.requestLayout()
            // Later passes return early until the visible frame height changes again.
            usableHeightPrevious = usableHeightNow
        }
    }


    companion object {

        /**
         * Call after setContentView; the created instance is not stored and lives on through its
         * layout listener.
         */
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }

}
