/*
 * Layout manager whose smoothScrollToPosition leaves the target item aligned with the start of the
 * list instead of the nearest edge. The speed comes from the base manager's millisecondsPerInch.
 */
package com.lorvevan.commonmodule.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FixScrollToTopLinearLayoutManger : FixBaseScrollLinearLayoutManager {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context, orientation, reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A new scroller is built for each call and tied to this manager.
        val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(this, recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class TopSmoothScroller(flm: FixBaseScrollLinearLayoutManager, context: Context?) : FixBaseScrollLinearLayoutManager.FixBaseSmoothScroller(flm,context) {
        /**
         * Only vertical lists use this; horizontal scrolling keeps the default preference.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
