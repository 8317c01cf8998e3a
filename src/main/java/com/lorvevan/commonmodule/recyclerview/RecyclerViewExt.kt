/*
 * Reads the first and last visible adapter positions from whichever layout manager a RecyclerView
 * uses, and inflates item views that can span a whole row in a staggered grid. Both position
 * helpers return -1 when the RecyclerView is null or its layout manager is none of the three
 * handled types. Grid and linear managers answer directly. Staggered grids report one position per
 * span, which is reduced to a single value.
 */
package com.lorvevan.commonmodule.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun RecyclerView?.getLastVisiblePosition(): Int {
    val layoutManager = this?.layoutManager
    var lastVisiblePosition = -1
    when (layoutManager) {
        is GridLayoutManager -> {
            // GridLayoutManager extends LinearLayoutManager, so this branch makes the same call as
            // the linear branch below.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            val positions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(positions)
            // Each span reports its own last visible position, and the largest one is taken, e.g.
            // [7, 9] gives 9.
            lastVisiblePosition = positions.maxOrNull() ?: positions[0]
        }
        is LinearLayoutManager -> {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        }
    }
    return lastVisiblePosition
}

/**
 * 加载item布局；fullSpan为true时在瀑布流(StaggeredGridLayoutManager)中占满一行
 */
fun getTypeViewHolder(viewParent: ViewGroup, layoutId: Int, fullSpan: Boolean? = true): View {
    // Passing the parent with attachToRoot false builds the XML layout params from the parent,
    // while leaving attachment to the RecyclerView.
    val view = LayoutInflater.from(viewParent.context).inflate(layoutId, viewParent, false)
    // The cast yields null under other layout managers, and then the view is returned unchanged.
    val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
    if (fullSpan == true && layoutParams != null) {
        layoutParams.isFullSpan = true
        view.layoutParams = layoutParams
    }
    return view
}

fun RecyclerView?.getFirstVisiblePosition(): Int {
    val layoutManager = this?.layoutManager
    var firstVisiblePosition = -1
    when (layoutManager) {
        is GridLayoutManager -> {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            val intArray = IntArray(layoutManager.spanCount)
            layoutManager.findFirstVisibleItemPositions(intArray)
            // Spans with nothing visible report -1, so those are dropped before taking the
            // minimum, e.g. [-1, 4] gives 4. If every span reports -1, the fallback intArray[0] is
            // also -1.
            firstVisiblePosition = intArray.filter { i ->
                i > -1
            }.minOrNull() ?: intArray[0]
        }
        is LinearLayoutManager -> {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        }
    }
    return firstVisiblePosition
}

/**
 * [getTypeViewHolder] 的扩展写法：parent.getTypeViewHolder(layoutId)
 */
@JvmName("getTypeViewHolderOf")
fun ViewGroup.getTypeViewHolder(layoutId: Int, fullSpan: Boolean? = true): View =
    getTypeViewHolder(this, layoutId, fullSpan)
