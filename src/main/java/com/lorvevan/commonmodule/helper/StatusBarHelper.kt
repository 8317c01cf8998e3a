package com.lorvevan.commonmodule.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * 透明状态栏：内容延伸到状态栏下面，状态栏背景透明
 * @param isDarkFont 状态栏字体/图标是否为深色（浅色背景时用 true）
 */
fun Activity.initTransparentStatusBar(isDarkFont: Boolean = true) {
    val window = window ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    val decorView = window.decorView
    var flags = decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    flags = if (isDarkFont) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    decorView.systemUiVisibility = flags
}

/**
 * Fragment 所在 Activity 的透明状态栏；未关联 Activity 时不做处理
 */
fun Fragment.initTransparentStatusBar(isDarkFont: Boolean = true) {
    activity?.initTransparentStatusBar(isDarkFont)
}

@JvmName("initTransparentStatusBarOf")
fun initTransparentStatusBar(activity: Activity, isDarkFont: Boolean) {
    activity.initTransparentStatusBar(isDarkFont)
}

@JvmName("initTransparentStatusBarOf")
fun initTransparentStatusBar(fragment: Fragment, isDarkFont: Boolean) {
    fragment.initTransparentStatusBar(isDarkFont)
}

/**
 * 状态栏高度 (px)
 */
fun Activity.getStatusBarHeight(): Int = statusBarHeightOf(this)

fun Fragment.getStatusBarHeight(): Int = context?.let { statusBarHeightOf(it) } ?: 0

/**
 * 标题栏适配透明状态栏：顶部 padding 加上状态栏高度；固定高度的标题栏同时加高
 */
fun Activity.setTitleBar(view: View?) {
    fitTitleBar(view, getStatusBarHeight())
}

fun Fragment.setTitleBar(view: View?) {
    fitTitleBar(view, getStatusBarHeight())
}

private fun statusBarHeightOf(context: Context): Int {
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
}

private fun fitTitleBar(view: View?, statusBarHeight: Int) {
    if (view == null) return
    view.layoutParams?.let { params ->
        // WRAP_CONTENT / MATCH_PARENT grow with the padding alone
        if (params.height > 0) {
            params.height += statusBarHeight
            view.layoutParams = params
        }
    }
    view.setPadding(
        view.paddingLeft,
        view.paddingTop + statusBarHeight,
        view.paddingRight,
        view.paddingBottom
    )
}
