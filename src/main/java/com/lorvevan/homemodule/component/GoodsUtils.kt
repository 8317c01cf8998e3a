/*
 * Styles a price string. The first character always gets a TextAppearanceSpan. When decimalStyle
 * is false, the dot and every character after it get the same style, provided the dot is found
 * after index 0.
 */
package com.lorvevan.homemodule.component

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView

import com.prohx.mall.wpr.R

fun TextView.dealPriceSymbol(
    source: String,
    priceType: Int? = 12,
    decimalStyle: Boolean? = false,
) {
    // priceType 20 selects the detail style, and any other value, null included, selects the home
    // style.
    val textAppearanceSpanStyle =
        if (priceType == 20) {
            R.style.home_DetailRealPriceTextFont
        } else {
            R.style.home_RealPriceTextFont
        }
    // For example, with "$12.50" the dotIndex is 3, so the second span covers ".50" (indices 3 to
    // 6) and "12" keeps the TextView's own appearance.
    val dotIndex = source.indexOf(".")
    val spannableString = SpannableString(source)
    // Source must be non-empty, because this span always covers index 0 to 1.
    spannableString.setSpan(
        TextAppearanceSpan(context, textAppearanceSpanStyle),
        0,
        1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // A null decimalStyle is not equal to false, so it skips the decimal span just as true does.
    if (dotIndex > 0 && decimalStyle == false) {
        spannableString.setSpan(
            TextAppearanceSpan(context, textAppearanceSpanStyle),
            dotIndex,
            source.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannableString
}
