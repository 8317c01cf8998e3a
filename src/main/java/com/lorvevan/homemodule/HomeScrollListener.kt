/*
 * On each scroll it hides the soft keyboard and finds the topmost visible position across the
 * staggered grid's spans. It then fades in the title bar according to how far the list has moved
 * through the first titleFadeItemCount items. It also shows the scroll-to-top button once that
 * position is past 1.
 */
package com.lorvevan.homemodule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorvevan.basemodule.utils.getActivity
import com.lorvevan.basemodule.utils.hideSoftInput
import kotlin.math.abs

/**
 * description: 首页列表scroll监听器
 */
class HomeScrollListener(
    val fragment: HomeFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        hideSoftInput(fragment.mContext.getActivity())
        val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
        // The grid can have at most two spans, because findFirstVisibleItemPositions rejects an
        // array shorter than the span count.
        val positions = IntArray(2)
        layoutManager.findFirstVisibleItemPositions(positions)
        // The smallest position over the spans is the topmost item. A span with no visible item
        // reports -1, which is RecyclerView.NO_POSITION.
        var firstVisibleItem = positions[0]
        for (p in 1 until positions.size) {
            if (firstVisibleItem > positions[p]) {
                firstVisibleItem = positions[p]
            }
        }
        val visibleItemView = layoutManager.findViewByPosition(firstVisibleItem)

        // A count of -1 leaves the top bar as it is.
        fragment.titleFadeItemCount
            .takeUnless { it == -1 }
            ?.also { fadeItemCount ->
                val percent = firstVisibleItem.run {
                    // Once the topmost item is at or past the fade count, the bar is fully opaque.
                    when {
                        this < fadeItemCount -> {
                            // A negative position, such as -1 when no item is shown, keeps the bar
                            // transparent.
                            if (firstVisibleItem < 0) {
                                0f
                            } else {
                                // The index fraction is moved by the share of the item scrolled
                                // past. With a count of 4, item 1, top -50 and height 100:
                                // 0.25 + 0.25 * 0.5 = 0.375.
                                var startPercent = firstVisibleItem / fadeItemCount.toFloat()
                                visibleItemView?.top?.toFloat()?.also {
                                    startPercent = if (it < 0) {
                                        startPercent + (1f / fadeItemCount.toFloat()) * (abs(it) / visibleItemView.height)
                                    } else {
                                        // A positive top means the item still starts below the
                                        // list's top, so the fraction moves back. With a count of
                                        // 4, item 1, top 50 and height 100, that gives 0.25 -
                                        // 0.125 = 0.125.
                                        startPercent - (1f / fadeItemCount.toFloat()) * (it / visibleItemView.height)
                                    }
                                }

                                // The result is clamped to the range 0 to 1 because an item's
                                // offset can be larger than its height.
                                if (startPercent < 0) {
                                    0f
                                } else if (startPercent > 1) {
                                    1f
                                } else {
                                    startPercent
                                }
                            }
                        }
                        else -> 1f
                    }
                }

                fragment.homeBinding.tvVTitleBar.run {
                    alpha = percent
                    visibility = View.VISIBLE
                }
            }

        // The scroll-to-top button shows from position 2 onward and hides at positions 1, 0 and
        // -1.
        if (firstVisibleItem > 1) {
            fragment.homeBinding.ivScrollToTop.visibility =
                View.VISIBLE
        } else {
            fragment.homeBinding.ivScrollToTop.visibility =
                View.GONE
        }
    }
}
