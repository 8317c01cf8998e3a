package com.lorvevan.minemodule

import android.os.Handler
import android.os.SystemClock
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.enable
import com.lorvevan.basemodule.utils.formatTime

/**
 * Countdown of the resend-code button, run on [handler]. Every [countDownInterval] ms onTick gets
 * the time left, the number of this tick, the number of ticks in all and the seconds left as text;
 * onFinish comes when the time is up. Made for a code verify screen, it shows the countdown on the
 * screen's tvGetSmsCode; a subclass overrides onTick and onFinish instead.
 */
open class CodeCountDownTimer(
    private val millisInFuture: Long,
    private val handler: Handler,
    private val countDownInterval: Long = 1000L
) {
    private var activity: MineCodeVerifyActivity? = null

    private var stopTimeInFuture = 0L

    private var times = 0

    /**
     * Starts true, so a tick before start does nothing.
     */
    private var cancelled = true

    constructor(activity: MineCodeVerifyActivity, millisInFuture: Long) :
            this(millisInFuture, Handler(activity.mainLooper)) {
        this.activity = activity
    }

    private val tick = object : Runnable {
        override fun run() {
            if (cancelled) return
            val millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                cancelled = true
                onFinish()
            } else {
                times++
                onTick(millisLeft, times, (millisInFuture / countDownInterval).toInt(), (millisLeft / 1000).formatTime())
                // Never waits past the end: with 300 ms left the next run comes after 300 ms, not
                // 1000.
                handler.postDelayed(this, minOf(millisLeft, countDownInterval))
            }
        }
    }

    open fun onTick(millisUntilFinished: Long, times: Int, totalTimes: Int, formatStr: String) {
        activity?.apply {
            binding.tvGetSmsCode.enable(false)
            binding.tvGetSmsCode.text = "$formatStr${getString(R.string.code_re_send)}"
        }
    }

    open fun onFinish() {
        activity?.apply {
            binding.tvGetSmsCode.enable(true)
            binding.tvGetSmsCode.text = getString(R.string.code_need_send)
        }
    }

    /**
     * Starts from the full time again; the first tick comes at once.
     */
    fun start(): CodeCountDownTimer {
        // Drops any queued tick first, so a restart never runs two chains.
        handler.removeCallbacks(tick)
        cancelled = false
        times = 0
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
        return this
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacks(tick)
    }
}
