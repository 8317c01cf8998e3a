package com.lorvevan.commonmodule.view

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 倒计时 View：按 时/分/秒 显示剩余时间，每秒刷新一次
 *
 * 间隔样式 [setIntervalStyle]：1 为 "02:03:04"，2 为 "02时03分04秒"；间隔符用 [setIntervalWordColor] 的颜色，
 * 数字用本 View 的字体颜色。
 */
class NewTimeDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnCountDownListener {
        /**
         * @param time 剩余毫秒数
         * @param intervalTime 刷新间隔毫秒数
         */
        fun onTick(time: Long, intervalTime: Long)

        /**
         * @param err 结束时尚未走完的毫秒数，正常结束为 0
         */
        fun onFinish(err: Long)
    }

    companion object {
        const val INTERVAL_STYLE_COLON = 1
        const val INTERVAL_STYLE_WORD = 2
        private const val INTERVAL_TIME = 1000L
    }

    private var intervalStyle = INTERVAL_STYLE_COLON
    private var intervalWordColor: Int = currentTextColor
    private var onCountDownListener: OnCountDownListener? = null
    private var remainTime = 0L

    /**
     * The running timer, null before a positive time is set or once it is replaced.
     */
    var timer: CountDownTimer? = null
        private set

    fun setIntervalStyle(style: Int) {
        intervalStyle = style
        showTime(remainTime)
    }

    fun setIntervalWordColor(color: Int) {
        intervalWordColor = color
        showTime(remainTime)
    }

    fun setOnCountDownListener(listener: OnCountDownListener?) {
        onCountDownListener = listener
    }

    /**
     * 设置剩余时间 (ms) 并开始倒计时；先取消上一个倒计时。时间 <= 0 时显示全 0，不计时。
     */
    fun setTimeValue(time: Long) {
        timer?.cancel()
        timer = null
        remainTime = if (time > 0) time else 0L
        showTime(remainTime)
        if (remainTime <= 0) return
        timer = object : CountDownTimer(remainTime, INTERVAL_TIME) {
            override fun onTick(millisUntilFinished: Long) {
                remainTime = millisUntilFinished
                showTime(millisUntilFinished)
                onCountDownListener?.onTick(millisUntilFinished, INTERVAL_TIME)
            }

            override fun onFinish() {
                remainTime = 0L
                showTime(0L)
                onCountDownListener?.onFinish(0L)
            }
        }.start()
    }

    private fun showTime(time: Long) {
        // Rounded up, so 1500 ms left shows 00:00:02 and 0 shows only once finished
        val totalSeconds = (time + 999) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        val words = if (intervalStyle == INTERVAL_STYLE_WORD) arrayOf("时", "分", "秒") else arrayOf(":", ":", "")
        val builder = SpannableStringBuilder()
        arrayOf(hours, minutes, seconds).forEachIndexed { index, value ->
            builder.append(String.format("%02d", value))
            val word = words[index]
            if (word.isNotEmpty()) {
                val start = builder.length
                builder.append(word)
                builder.setSpan(
                    ForegroundColorSpan(intervalWordColor), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        text = builder
    }
}
