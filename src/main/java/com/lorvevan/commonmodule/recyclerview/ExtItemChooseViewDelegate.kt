/*
 * Adds single selection on top of click handling, tracked as a position where -1 means none. A
 * click selects the row, or clears it when cancelAble is set and the row is already selected. Each
 * change refreshes the whole adapter. Binding then tells the subclass whether the holder's
 * position equals currentChoose.
 */
package com.lorvevan.commonmodule.recyclerview

import com.lorvevan.basemodule.utils.getSafe

/**
 * 选中效果
 * */
abstract class ExtItemChooseViewDelegate<T, VH : DefaultViewHolder<T>> :
    ExtItemClickViewDelegate<T, VH>() {
    /**
     * Receives the previous item and position, followed by the new item and position.
     */
    private var onItemChooseListener: ((T?, Int, T?, Int) -> Unit)? = null

    /**
     * 默认选中的position
     * */
    private var defaultChoose: Int = -1

    /**
     * 当前选中的position
     * */
    private var currentChoose = -1

    private var lastChoose = -1

    /**
     * 当前选中的数据
     * */
    private var currentChooseItem: T? = null

    private var lastChooseItem: T? = null

    /**
     * When this is false, clicking the selected row selects it again, clearChoose does nothing,
     * and binding falls back to defaultChoose.
     */
    var cancelAble = true

    /**
     * Returns -1 when nothing is selected.
     */
    val choose: Int get() = currentChoose

    val chooseItem: T? get() = currentChooseItem

    fun setDefaultChoosePosition(position: Int) {
        defaultChoose = position
    }

    fun setOnItemChooseListener(listener: (T?, Int, T?, Int) -> Unit) {
        onItemChooseListener = listener
    }


    /**
     * Goes through choose, so the listener fires.
     */
    fun resetChoose() {
        choose(defaultChoose)
    }

    /**
     * Clears only when position is the current selection; otherwise it refreshes and reports the
     * same state twice. E.g. with currentChoose 3, cancel(3) reports (item3, 3, null, -1).
     */
    open fun cancel(position: Int) {
        val lastChooseItem = adapterItems.getSafe(currentChoose) as? T
        val lastChoose = currentChoose
        if (position == currentChoose) {
            currentChoose = -1
            currentChooseItem = null
        }
        adapter.notifyDataSetChanged()
        onItemChooseListener?.invoke(lastChooseItem, lastChoose, currentChooseItem, currentChoose)
    }

    /**
     *选中
     * @param position 选中的position
     * */
    open fun choose(position: Int) {
        // The previous selection is captured before currentChoose is overwritten.
        val lastChooseItem = adapterItems.getSafe(currentChoose) as? T
        val lastChoose = currentChoose
        currentChoose = position
        val newChooseItem = (adapterItems.getSafe(currentChoose) as? T)?.also {
            currentChooseItem = it
        }
        // A full refresh is needed so the previously selected row also redraws as unselected.
        adapter.notifyDataSetChanged()
        onItemChooseListener?.invoke(lastChooseItem, lastChoose, newChooseItem, currentChoose)
    }

    /**
     * 设置[position]上的数据为选中，但是不回调回调
     * @param position [Int]
     */
    open fun silenceChoose(position: Int) {
        val lastChoose = currentChoose
        currentChoose = position
        adapterItems.getSafe(lastChoose)
        (adapterItems.getSafe(currentChoose) as? T)?.let {
            currentChooseItem = it
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * E.g. with cancelAble set and row 2 selected, clicking 2 cancels it and clicking 5 selects 5.
     */
    override fun onItemClick(item: T, position: Int, holder: VH) {
        if (!cancelAble) {
            choose(position)
        } else if (position != currentChoose) {
            choose(position)
        } else {
            cancel(position)
        }
    }

    override fun onItemBindViewHolder(holder: VH, item: T) {
        // Applies defaultChoose quietly on the first bind, without a listener call.
        if (!cancelAble && (currentChoose < 0)) {
            currentChoose = defaultChoose
        }
        // Because currentChooseItem is taken from the bound row, it follows data changes at that
        // position.
        val isChoose = currentChoose == holder.bindingAdapterPosition
        if (isChoose) currentChooseItem = item
        onItemBindViewHolder(holder, item, isChoose)
    }

    /**
     * @param holder [VH]
     * @param item [T]
     * @param isChoose [Boolean] 是否选中
     */
    abstract fun onItemBindViewHolder(holder: VH, item: T, isChoose: Boolean)

    /**
     * 清除选中
     * */
    fun clearChoose() {
        // Does not notify the listener.
        if (!cancelAble) return
        currentChoose = -1
        currentChooseItem = null
        adapter.notifyDataSetChanged()
    }
}
