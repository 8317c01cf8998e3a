/*
 * Adds position-based editing and delegate lookup on top of MultiTypeAdapter's items list. Each
 * mutation copies items into a new mutable list, edits it and reassigns it. The public editors
 * then send the matching RecyclerView notification, while addData2List and clearItemData change
 * the data only. Attaching to a RecyclerView records it, and a fragment found from it, for
 * getCurrentRV and getCurrentFrag.
 */
package com.lorvevan.commonmodule.recyclerview

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.lorvevan.basemodule.log.log
import com.lorvevan.basemodule.utils.findCurrentFragment
import com.lorvevan.basemodule.utils.hasValue

open class BaseMultiTypeAdapter : MultiTypeAdapter() {
    private var currentRecyclerView: RecyclerView? = null
    private var currentFragment: Fragment? = null

    fun getCurrentRV(): RecyclerView? = currentRecyclerView

    fun getCurrentFrag(): Fragment? = currentFragment

    /**
     * 获得某个位置元素的信息
     */
    inline fun <reified R : ItemViewDelegate<*, *>> getTargetItem(position: Int): R? =
        try {
            // Resolves the delegate registered for the item's view type and casts it; a different
            // delegate type gives null, and any exception is logged and also gives null.
            types.getType<Any>(getItemViewType(position)).delegate as? R
        } catch (e: Exception) {
            log("Exception-dev-T", "exception my method: ${e.printStackTrace()}")
            null
        }

    /**
     * data中是否包含某个类型的元素
     */
    inline fun <reified R : ItemViewDelegate<*, *>> hasTargetItem(): Boolean {
        // Checks every index and stops at the first one whose delegate is an R.
        items.forEachIndexed { index, _ ->
            if (getTargetItem<R>(index) is R) {
                return true
            }
        }
        return false
    }

    /**
     * data中是否在某个区间内包含某个类型的元素
     */
    inline fun <reified R : ItemViewDelegate<*, *>> hasTargetItemInArea(startPosition: Int, endPosition: Int): Boolean {
        // endPosition is inclusive, so (2, 4) checks 2, 3 and 4, yet equal bounds return false;
        // indices past the end fail through getTargetItem's null.
        if (startPosition >= endPosition) {
            return false
        }
        startPosition.rangeTo(endPosition).forEach { index ->
            if (getTargetItem<R>(index) is R) {
                return true
            }
        }
        return false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        currentRecyclerView = recyclerView
        currentFragment = recyclerView.findCurrentFragment()
    }

    ////////////////  base method to modify or get data  start ////////////////

    open fun clearItemData() {
        // No notification is sent here; removeAllItemData pairs this with notifyDataSetChanged.
        items = items.toMutableList().apply {
            clear()
        }
    }

    fun removeAllItemData() {
        clearItemData()
        notifyDataSetChanged()
    }

    /**
     * 提供一个条目位置，用同类型的数据更新该位置的条目
     */
    inline fun <reified T : Any> updateItemData(position: Int, updateData: T?) {
        // The item is replaced only when the current one is already a T, so a row cannot change
        // type this way.
        if (position == -1 || itemCount == 0 || !updateData.hasValue()) {
            return
        }
        if (items[position] is T) {
            items = items.toMutableList().apply {
                set(position, updateData!!)
            }
            notifyItemChanged(position)
        }
    }

    /**
     * 通过position添加一个条目到list
     */
    open fun insertItem2Position(position: Int, data: Any?) {
        // An empty adapter is ignored too, so the first item has to come from another method such
        // as addData2ListBottom.
        if (position == -1 || itemCount == 0 || !data.hasValue()) {
            return
        }
        items = items.toMutableList().apply {
            add(position, data!!)
        }
        notifyItemRangeInserted(position, 1)
    }

    open fun addData2List(data: Any?) {
        items = items.toMutableList().apply {
            // A single null rejects the whole list; any other non-null value is added as one item.
            if (data is List<*>) {
                val tempData = data.filterNotNull()
                if (data.size == tempData.size) {
                    addAll(tempData)
                }
            } else if (data != null) {
                add(data)
            }
        }
    }

    open fun addAndRefreshItemData(data: Any?) {
        clearItemData()
        addData2List(data)
        notifyDataSetChanged()
    }

    open fun addData2ListBottom(data: Any?) {
        if (!data.hasValue()) {
            return
        }
        // A list rejected for holding nulls adds nothing, so it reports nothing as inserted.
        val startPosition = itemCount
        val size = when (data) {
            is List<*> -> if (data.contains(null)) 0 else data.size
            else -> 1
        }
        addData2List(data)
        notifyItemRangeInserted(startPosition, size)
    }

    /**
     * 通过position删除一个条目
     */
    open fun deleteItem(position: Int) {
        if (position == -1 || itemCount == 0) {
            return
        }
        val oldList = items.toMutableList()
        items = items.toMutableList().apply {
            removeAt(position)
        }
        notifyItemRemoved(position)
        // After the removal notice, items from position onward are marked changed so they rebind.
        notifyItemRangeChanged(position, oldList.size - position)
    }

    ////////////////  base method to modify or get data  end ////////////////
}
