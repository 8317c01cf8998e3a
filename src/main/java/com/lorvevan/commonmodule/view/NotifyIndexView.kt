package com.lorvevan.commonmodule.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 底部 tab 上的数字角标：红底白字的圆角 TextView
 */
class NotifyIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        includeFontPadding = false
        val dp = resources.displayMetrics.density
        minWidth = (16 * dp).toInt()
        minHeight = (16 * dp).toInt()
        setPadding((4 * dp).toInt(), 0, (4 * dp).toInt(), 0)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FF3B30"))
            cornerRadius = 8 * dp
        }
    }
}
