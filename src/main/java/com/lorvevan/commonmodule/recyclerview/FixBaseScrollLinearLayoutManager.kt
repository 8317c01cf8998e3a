/*
 * LinearLayoutManager that catches exceptions thrown during layout instead of letting them
 * propagate. It also offers a smooth scroller whose speed comes from this manager's
 * millisecondsPerInch.
 */
package com.lorvevan.commonmodule.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.log.log

open class FixBaseScrollLinearLayoutManager : LinearLayoutManager {

    /**
     * Divided by screen density in FixBaseSmoothScroller; e.g. 0.15 at density 3.0 gives 0.05 ms
     * per pixel.
     */
    var millisecondsPerInch = 0.15f// bigger = slower

    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An exception from the base layout is printed and logged, and the layout pass ends there.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            log("Exception-dev", "exception my method: " + Unit)
        }
    }

    open class FixBaseSmoothScroller(private val flm: FixBaseScrollLinearLayoutManager, context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel; the scroll duration grows linearly with it.
            return flm.millisecondsPerInch / displayMetrics.density
        }
    }
}
