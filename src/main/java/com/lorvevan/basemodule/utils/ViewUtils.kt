package com.lorvevan.basemodule.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Rounded-rectangle drawable set as background (or foreground when isForeground).
 * Corners: radius / radiusAll / cornerRadius / cornerSize / cornerPx round all four; a per-corner
 * value (topLeftRadius, topStart, cornerTopLeft, ...) overrides it for that corner. All in px.
 * Fill: the first of color, bgColor, normalColor, normalBackgroundColor, backgroundColor,
 * background, targetColor, colorStartBg, clorDrawable that is given. Stroke: strokeColor or
 * borderColor, strokeWidth px (1px when only a color is given).
 * enableStateSelector: disabled state drawn with disableBackgroundColor. isPress: pressed state
 * drawn 10% darker. isRipple: ripple over the drawable. isRadius: clip the content to the corners.
 */
fun View.setViewForeDrawable(
    radius: Number? = null,
    radiusAll: Number? = null,
    cornerRadius: Number? = null,
    cornerSize: Number? = null,
    cornerPx: Number? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    topStart: Number? = null,
    topEnd: Number? = null,
    bottomStart: Number? = null,
    bottomEnd: Number? = null,
    cornerTopLeft: Number? = null,
    cornerTopRight: Number? = null,
    cornerBottomLeft: Number? = null,
    cornerBottomRight: Number? = null,
    color: Int? = null,
    bgColor: Int? = null,
    normalColor: Int? = null,
    normalBackgroundColor: Int? = null,
    backgroundColor: Int? = null,
    background: Int? = null,
    disableBackgroundColor: Int? = null,
    targetColor: Int? = null,
    colorStartBg: Int? = null,
    clorDrawable: Int? = null,
    borderColor: Int? = null,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
    isForeground: Boolean = false,
    isRadius: Boolean = true,
    isRipple: Boolean = false,
    isPress: Boolean = false,
    enableStateSelector: Boolean = false
) {
    // The first non-null of the five wins, and 0 counts as given.
    val all = (radius ?: radiusAll ?: cornerRadius ?: cornerSize ?: cornerPx)?.toFloat() ?: 0f
    // E.g. radius 8 with topLeftRadius 0 rounds every corner but the top-left.
    val tl = (topLeftRadius ?: topStart ?: cornerTopLeft)?.toFloat() ?: all
    val tr = (topRightRadius ?: topEnd ?: cornerTopRight)?.toFloat() ?: all
    val bl = (bottomLeftRadius ?: bottomStart ?: cornerBottomLeft)?.toFloat() ?: all
    val br = (bottomRightRadius ?: bottomEnd ?: cornerBottomRight)?.toFloat() ?: all
    // GradientDrawable wants x,y pairs in the order top-left, top-right, bottom-right,
    // bottom-left, so br comes before bl.
    val radii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    // Color.TRANSPARENT is 0, so a caller passing 0 gets the same fill as the fallback.
    val fillColor = color ?: bgColor ?: normalColor ?: normalBackgroundColor ?: backgroundColor
    ?: background ?: targetColor ?: colorStartBg ?: clorDrawable ?: Color.TRANSPARENT
    val lineColor = strokeColor ?: borderColor

    // Each state needs its own drawable instance, since one drawable can't sit in two containers.
    fun makeShape(fill: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(fill)
        // A strokeWidth with no stroke color draws no stroke.
        if (lineColor != null) setStroke(strokeWidth ?: 1, lineColor)
    }

    var drawable: Drawable = makeShape(fillColor)
    if (enableStateSelector || isPress) {
        drawable = StateListDrawable().apply {
            if (enableStateSelector) {
                // A negative attribute matches the state being false, here disabled.
                addState(intArrayOf(-android.R.attr.state_enabled), makeShape(disableBackgroundColor ?: fillColor))
            }
            if (isPress) {
                // Blends 10% toward black, e.g. white's RGB channels drop from 255 to about 229.
                addState(intArrayOf(android.R.attr.state_pressed), makeShape(ColorUtils.blendARGB(fillColor, Color.BLACK, 0.1f)))
            }
            // An empty state set matches any state, and StateListDrawable takes the first match,
            // so this must stay last.
            addState(intArrayOf(), makeShape(fillColor))
        }
    }
    if (isRipple) {
        // The ripple is black at alpha 0x1F. The white mask only bounds it to the rounded shape
        // and is not drawn.
        drawable = RippleDrawable(ColorStateList.valueOf(0x1F000000), drawable, makeShape(Color.WHITE))
    }
    if (isForeground) foreground = drawable else setBackground(drawable)
    // clipToOutline is never reset here, so a later call with isRadius false keeps an earlier
    // clip.
    if (isRadius && radii.any { it > 0f }) clipToOutline = true
}

/**
 * Sets width to width px and height to width / widthHeightRatio.
 */
fun View.resetParamsWithWHRatio(width: Number, widthHeightRatio: Float) {
    // E.g. width 300 and ratio 1.5 give height 200. A ratio of 0 gives Int.MAX_VALUE.
    resetParamsWithWH(width.toFloat(), width.toFloat() / widthHeightRatio)
}

fun View.resetParamsWithWH(width: Float, height: Float) {
    // New params are made only when the view has none yet.
    val params = layoutParams ?: ViewGroup.LayoutParams(width.toInt(), height.toInt())
    params.width = width.toInt()
    params.height = height.toInt()
    // Reassigning requests a new layout; changing the fields alone would not.
    layoutParams = params
}

/**
 * Sets the margins given; a null one keeps its current value.
 */
fun View.resetMargin(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    // Does nothing when the params carry no margins, e.g. before the view is added to a parent.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    // Reassigned so the new margins take effect in layout.
    layoutParams = params
}

fun View.setViewEnabled() {
    isEnabled = true
    // Restores alpha, but not a text color set by setViewUnEnabled.
    alpha = 1f
}

/**
 * textColor is a color resource id, not a color value.
 */
fun View.setViewUnEnabled(alpha: Float, @ColorRes textColor: Int) {
    isEnabled = false
    this.alpha = alpha
    (this as? TextView)?.setTextColor(ContextCompat.getColor(context, textColor))
}

fun View.enable(enabled: Boolean) {
    // Alpha and text color are left as they are.
    isEnabled = enabled
}

fun View.setGradientDrawable(color: Int, radius: Float) {
    // Replaces any existing background, including one set by setViewForeDrawable.
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Null while the fragment is detached and has no context.
 */
fun Fragment.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    context?.let { ContextCompat.getDrawable(it, drawableRes) }

/**
 * Shows content with each keyList[i] coloured keyColor and clickable, running
 * keyClickListenerList[i]. A key missing from content is skipped.
 */
fun TextView.textContentClick(
    content: String,
    keyList: Array<String>,
    keyClickListenerList: Array<() -> Unit>,
    keyColor: Int
) {
    val spannable = SpannableString(content)
    keyList.forEachIndexed { index, key ->
        val start = content.indexOf(key)
        // indexOf("") is 0, hence the empty-key check. Only a key's first occurrence becomes
        // clickable.
        if (start < 0 || key.isEmpty()) return@forEachIndexed
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If the listener array is shorter than keyList, the extra keys are coloured but
                // do nothing when tapped.
                keyClickListenerList.getOrNull(index)?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = keyColor
                ds.isUnderlineText = false
            }
        }, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Hides the selection highlight that a tap would otherwise leave on the key.
    highlightColor = Color.TRANSPARENT
    // Without LinkMovementMethod the ClickableSpans receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
}

/**
 * Shows text with every occurrence of each key drawn in color.
 */
fun TextView.dealDiffSizeAndColor(text: String, keys: Array<String>, color: Int) {
    val spannable = SpannableString(text)
    // Empty keys are dropped because indexOf("", start) returns start, so the loop would never
    // end.
    keys.filter { it.isNotEmpty() }.forEach { key ->
        var start = text.indexOf(key)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so overlaps are skipped: "aa" in "aaa" is
            // coloured once.
            start = text.indexOf(key, start + key.length)
        }
    }
    // this is needed because the parameter text shadows the property.
    this.text = spannable
}

/**
 * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
 */
fun Context?.getActivity(): Activity? {
    var context = this
    // The loop stops at the first base that is not a ContextWrapper and gives null there.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * The Fragment whose view holds view. For a view in a dialog (a DialogFragment's, or one with no
 * fragment), the fragment through which the user sees the screen behind it: the dialog fragment's
 * parent fragment, else the visible non-dialog fragment of the activity; null when there is none.
 */
fun findCurrentFragment(view: View): Fragment? {
    val fragment = try {
        // findFragment throws IllegalStateException when the view isn't inside any fragment's
        // view.
        FragmentManager.findFragment<Fragment>(view)
    } catch (e: IllegalStateException) {
        null
    }
    if (fragment != null && fragment !is DialogFragment) return fragment
    // Takes the first visible match in add order; child fragments are not searched.
    return fragment?.parentFragment ?: (view.context.getActivity() as? FragmentActivity)
        ?.supportFragmentManager?.fragments?.firstOrNull { it.isVisible && it !is DialogFragment }
}

// Same JVM signature as findCurrentFragment(view), hence the JVM name.
@JvmName("findCurrentFragmentOf")
fun View.findCurrentFragment(): Fragment? = findCurrentFragment(this)

fun hideSoftInput(activity: Activity?) {
    InputMethodUtils.hideSoftInput(activity)
}

fun View.hideSoftInput() {
    InputMethodUtils.hideSoftInput(context, this)
}

fun View.showSoftInput() {
    // The view needs focus for showSoftInput. If it can't take focus, no keyboard shows.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
