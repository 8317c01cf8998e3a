/*
 * Layout manager whose smoothScrollToPosition moves the target item until its centre lines up with
 * the centre of the list. The speed comes from the base manager's millisecondsPerInch.
 */
package com.lorvevan.commonmodule.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FixScrollToCenterLinearLayoutManager : FixBaseScrollLinearLayoutManager {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A fresh scroller is created for each call and tied to this manager.
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(this,recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(flm: FixBaseScrollLinearLayoutManager, context: Context?) : FixBaseScrollLinearLayoutManager.FixBaseSmoothScroller(flm, context) {
        override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
                snapPreference: Int
        ): Int {
            // The gap between the two centres, with snapPreference ignored. E.g. box 0..1000 and
            // view 1200..1400 give 500 - 1300 = -800, which moves the view's centre to 500.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
