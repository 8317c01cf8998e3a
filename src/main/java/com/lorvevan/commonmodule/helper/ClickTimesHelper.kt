/*
 * Fires a callback only when the last clickTimes clicks all fall within clickDuration
 * milliseconds, keeping the click times in a sliding array.
 */
package com.lorvevan.commonmodule.helper

import android.os.SystemClock

/**
 * @description:  指定统计次数的点击事件监听
 * 思路：始终保持最新的有效事件在数组尾部
 */
open class ClickTimesHelper(var clickTimes: Int? = 6, var clickDuration: Long? = 2 * 1000) {

    private val mTimes: LongArray by lazy { LongArray(clickTimes!!) }
    private var mClickDuration: Long = clickDuration!!

    fun onClickTimes(callback: () -> Unit, clickMoreFail: (() -> Unit)? = null) {
        // Shift left and add new element at end
        System.arraycopy(mTimes, 1, mTimes, 0, mTimes.size - 1)
        mTimes[mTimes.size - 1] = SystemClock.uptimeMillis()
        // With 6 clicks and 2000 ms, the newest time minus the time five clicks earlier must be
        // under 2000. The reset puts zeros back, so a full set of clicks is needed again.
        if (mTimes[mTimes.size - 1] - mTimes[0] < mClickDuration) {
            //reset times
            for (i in mTimes.indices){
                mTimes[i] = 0
            }
            callback.invoke()
        } else{
            clickMoreFail?.invoke()
        }
    }

}
