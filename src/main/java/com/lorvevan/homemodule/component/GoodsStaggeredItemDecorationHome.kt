/*
 * Spaces the two staggered columns by writing padding into each item view instead of into outRect.
 * After super leaves outRect at zero, it skips items with no adapter position and view types below
 * fallsStreamType. It then uses spanIndex to choose the left-column or right-column padding. For
 * example, the left column gets 12 dp left and 4 dp right, and the right column gets 4 dp left and
 * 12 dp right, which leaves 4 + 4 = 8 dp between the columns.
 */
package com.lorvevan.homemodule.component

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lorvevan.basemodule.utils.dp

/*** 瀑布流 item decoration* 间距 8dp* 假设都两列
 */
class GoodsStaggeredItemDecorationHome(
    private val fallsStreamType: Int, /*允许使用瀑布流的viewType 开始*/
) : RecyclerView.ItemDecoration() {

    private val outerMargin = 12.dp //最左侧
    private val innerMargin = 8.dp / 2 //间距的一半

    private val columnMarginTop = 8.dp

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val currentItemAdapterPosition = parent.getChildAdapterPosition(view)
        if (currentItemAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        //判断是左侧列还是右侧列
        val staggeredLayoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams

        // When the params are not staggered, the value -1 falls into the else branch below, so the
        // item is treated as the right column.
        val spanIndex = staggeredLayoutParams?.spanIndex ?: -1

        // A missing adapter gives -1, which is skipped whenever fallsStreamType is above -1.
        val itemViewType = parent.adapter?.getItemViewType(currentItemAdapterPosition) ?: -1

        // Every view type numbered at or above fallsStreamType counts as staggered.
        if (itemViewType < fallsStreamType) {
            return//非瀑布流的viewType
        }

        if (spanIndex == 0) {
            //左侧列
            view.setItemPadding(left = outerMargin,
                top = columnMarginTop,
                right = innerMargin)

        } else {
            //右侧列
            view.setItemPadding(left = innerMargin,
                top = columnMarginTop,
                right = outerMargin)

        }

    }

    /**
     * Bottom defaults to 0, so any bottom padding set in the item's layout is replaced.
     */
    private fun View.setItemPadding(left: Int, top: Int, right: Int, bottom: Int = 0) {
        setPadding(left, top, right, bottom)
    }

}
