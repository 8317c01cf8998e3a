/*
 * Adds up vertical scroll offsets for a RecyclerView and hands the running total to a callback on
 * every scroll event. The total never goes below zero, and lastY keeps its negation for getLastY.
 * resetDy zeroes both values.
 */
package com.lorvevan.commonmodule.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.log.logI
import com.lorvevan.commonmodule.listener.OnResumeListener

class RecyclerViewScrollMonitor {
    companion object {
        private const val TAG = "RVScrollMonitor"
    }

    private var lastY: Int = 0
    fun getLastY(): Float = lastY.toFloat()
    private var realDy: Int = 0
    private var onResumeListener: OnResumeListener? = null

    fun monitorRvScroll(
        rv: RecyclerView?,
        action: (recyclerView: RecyclerView, realDy: Int) -> Unit
    ) {
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a total of 30 followed by dy -50 gives -20, which the next line clamps
                // to 0.
                realDy += dy
                if (realDy < 0) realDy = 0
                logI(TAG, "dy: $realDy")
                action.invoke(recyclerView, realDy)
                // Because this runs after action, calling getLastY inside the callback still sees
                // the previous total.
                lastY = -realDy
            }
        })
    }

    fun resetDy() {
        realDy = 0
        lastY = 0
    }

    fun setOnResumeListener(listener: OnResumeListener) {
        this.onResumeListener = listener
    }
}
