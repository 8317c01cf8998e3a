/*
 * Extends the base adapter with a footer row kept as the last item and a scroll-driven paging
 * trigger. Scrolling to the last position appends a footer if one is missing and invokes the
 * listener set by setDefaultAdapterListener. In advance mode, reaching five items from the end
 * also invokes it. Two flags then block repeat footers and repeat requests. The caller reports
 * each outcome through updateFooterItemStatus, which appends new data after removing the footer,
 * or rewrites the footer for failure or end of data, and clears or sets the flags to match.
 */
package com.lorvevan.commonmodule.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.ui
import com.lorvevan.commonmodule.recyclerview.item.FooterData
import com.lorvevan.commonmodule.recyclerview.item.FooterItemView

@Suppress("MemberVisibilityCanBePrivate")
class AutoLoadMultiTypeAdapter : BaseMultiTypeAdapter() {

    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_NO_DATA = 2
        const val STATUS_FAILED = 3
        private const val TAG = "MultiTypeAdapter"
        private const val DEFAULT_LOAD_NUM = 5
    }

    /**
     * 控制是否提前加载:
     *
     * 默认true，提前加载（滑到距底部第五项或以下，则会触发自动加载）
     *
     * false，则非预加载模式（滑到底部（即footer item出现才会加载）
     */
    private var mAdvanceLoadMore = true
    /**
     * Paging callback; the scroll triggers and loadDataManual run only while it is non-null, and
     * it receives false from them but true by default from reloadData.
     */
    private var defaultLoadMore: ((Boolean?) -> Unit)? = null
    /**
     * Set once loadMore has invoked the callback; while true, further loadMore calls return at
     * once, until resetLoadMoreFlag(false) clears it.
     */
    private var mIsAlreadyLoadData = false
    /**
     * Set when showLoadMoreItem appends the footer so it is not appended twice; resetLoadMoreFlag
     * always overwrites it together with mIsAlreadyLoadData.
     */
    private var mIsAlreadyShowFooterItem = false

    /**
     *  即使没有更多数据，也不会默认隐藏
     */
    private var noDataStatusShowFooter = true
    /**
     * Template for new footers: showLoadMoreItem and updateFooterItemStatus build from copy() of
     * it rather than using it directly.
     */
    private var mFooterData: FooterData? = null

    init {
        // Registering FooterData lets footer entries in items bind through FooterItemView, which
        // bottomLoadMoreItem then detects by delegate type.
        register(FooterData::class.java,
            FooterItemView())
    }

    /**
     * Non-null only when the last item is bound by FooterItemView, so it doubles as the check that
     * the list ends with a footer.
     */
    fun bottomLoadMoreItem(): FooterItemView? =
        if (items.isNotEmpty()) getTargetItem<FooterItemView>(items.size - 1)
        else null

    ////////////////  base method to modify the footer item  start ////////////////

    /**
     * 删除item
     */
    private fun deleteBottomLoadItem(itemPosition: Int) {
        // The check looks at the last item, not itemPosition; every caller here passes items.size
        // - 1, so only a trailing footer is removed.
        if (bottomLoadMoreItem().hasValue()) {
            deleteItem(itemPosition)
        }
    }

    /**
     * 调用defaultLoadMore，触发外部回调，加载数据
     */
    private fun loadMore(showLoading: Boolean? = false) {
        // Blocks duplicate requests, for example when both scroll checks fire in the same pass.
        if(mIsAlreadyLoadData){
            return
        }
        defaultLoadMore?.invoke(showLoading ?: false)
        logI(TAG, "开始加载数据")
        mIsAlreadyLoadData = true
    }

    /**
     * 底部条目更新
     */
    private fun modifyFooterItemHint(footerData: FooterData? = null) {
        if (!items.hasValue()) {
            return
        }
        val bottomFooterData = items[items.size - 1]
        // Only the non-null fields of footerData overwrite the footer, so a null argument leaves
        // its content as it is; a last item that is not a FooterData is not edited.
        if (bottomFooterData is FooterData) {
            footerData?.hint?.let { hint ->
                bottomFooterData.hint = hint
            }
            footerData?.itemClickEnable?.let { itemClickEnable ->
                bottomFooterData.itemClickEnable = itemClickEnable
            }
            footerData?.notLoadMoreDataNext?.let { notLoadMoreDataNext ->
                bottomFooterData.notLoadMoreDataNext = notLoadMoreDataNext
            }
            footerData?.bgColor?.let { color ->
                bottomFooterData.bgColor = color
            }
            footerData?.bgRadius?.let { radius ->
                bottomFooterData.bgRadius = radius
            }
        }
        // The list is rebuilt and reassigned before notifying, as every mutation here does; the
        // last row is refreshed even when it is not a footer.
        val tempList = items.toMutableList()
        tempList[items.size - 1] = bottomFooterData
        items = tempList
        notifyItemChanged(items.size - 1)
    }

    /**
     * Sets both flags to one value: false re-enables footer append and loadMore, true blocks both.
     */
    private fun resetLoadMoreFlag(isAlreadyLoadData: Boolean) {
        mIsAlreadyShowFooterItem = isAlreadyLoadData
        mIsAlreadyLoadData = isAlreadyLoadData
    }

    /**
     * 添加加载更多的条目，只会添加一次
     */
    private fun showLoadMoreItem() {
        if (mIsAlreadyShowFooterItem) {
            return
        }
        // Even with the flag cleared, a footer already at the end is not duplicated.
        if (items.isNotEmpty() && bottomLoadMoreItem().hasValue()) {
            return
        }
        logI(TAG, "添加底部条目")
        val lastPosition = items.size
        items = items.toMutableList().apply {
            add(mFooterData?.copy() ?: FooterData())
        }
        // lastPosition was taken before the append, so it is the footer's index; runCatching
        // swallows any exception from the notification, and the flag is still set afterwards.
        ui {
            runCatching { notifyItemInserted(lastPosition) }
        }
        mIsAlreadyShowFooterItem = true
    }

    private fun updateFooterItemHint(footerData: FooterData? = null) {
        showLoadMoreItem()
        modifyFooterItemHint(footerData)
        // The flags end up true, stopping auto loading, unless footerData is given with
        // notLoadMoreDataNext explicitly false; a null footerData or a null field counts as true.
        resetLoadMoreFlag(footerData?.notLoadMoreDataNext != false)
    }

    ////////////////  base method to modify the footer item  end ////////////////

    ////////////////  rewrite or reload some method start ////////////////

    /**
     * 直接添加已有的数据到集合之后刷新(该数据可能是一个集合)
     */
    override fun addAndRefreshItemData(data: Any?) {
        // super clears the list, so no footer remains and paging is re-enabled; an empty result
        // goes straight to the no-data handling.
        super.addAndRefreshItemData(data)
        resetLoadMoreFlag(false)
        if (items.isEmpty()) {
            updateFooterItemStatus(STATUS_NO_DATA)
        }
    }

    /**
     * Appends the footer and starts a load without any scroll event, but only in advance mode with
     * a listener set.
     */
    fun loadDataManual() {
        if (mAdvanceLoadMore && defaultLoadMore != null) {
            showLoadMoreItem()
            loadMore()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = recyclerView.getLastVisiblePosition()
                // The item count, footer included.
                val totalItemCount = recyclerView.adapter?.itemCount ?: 0
                // Reaching the last position, normally the footer, works in both advance and
                // non-advance mode.
                if (lastVisibleItemPosition == totalItemCount - 1 && defaultLoadMore != null) {
                    showLoadMoreItem()
                    loadMore()
                }
                // Advance load fires when the view reaches exactly count-5, e.g. 20 items triggers
                // it at position 15. Fast scrolls can skip that exact position, but the bottom
                // check above still catches them.
                if (totalItemCount > DEFAULT_LOAD_NUM && lastVisibleItemPosition == totalItemCount - DEFAULT_LOAD_NUM && mAdvanceLoadMore && defaultLoadMore != null) {
                    loadMore()
                }
            }
        })
    }

    ////////////////  rewrite or reload some method end ////////////////

    ////////////////  public method start ////////////////

    /**
     * 发起二次加载数据的请求
     */
    fun reloadData(showLoading: Boolean? = true) {
        // Clears the flags so the earlier request does not block loadMore, and blanks the footer
        // hint while the other non-null default fields are reapplied.
        resetLoadMoreFlag(false)
        modifyFooterItemHint((mFooterData ?: FooterData()).copy(hint = ""))
        loadMore(showLoading)
    }

    fun setAdvanceLoadMore(advanceLoadMore: Boolean) {
        mAdvanceLoadMore = advanceLoadMore
    }

    fun setDefaultAdapterListener(listener: ((Boolean?) -> Unit)? = null) {
        defaultLoadMore = listener
    }

    fun setDefaultFooterData(footData: FooterData?) {
        // The passed object itself loses its hint, so footer hints come from
        // updateFooterItemStatus or reloadData instead.
        if (footData?.hint.hasValue()) {
            footData?.hint = null
        }
        mFooterData = footData
    }

    fun setNoDataStatusShowFooter(showFooter: Boolean) {
        noDataStatusShowFooter = showFooter
    }

    /**
     * 更新 footer item 状态
     *
     * @param status 状态值
     * @param recyclerViewData 数据
     * @param footerData 定制的FooterData
     *
     * @param handleAnyway 与noDataStatusShowFooter同时为true时，无数据状态才显示Footer
     */
    fun updateFooterItemStatus(
        status: Int,
        recyclerViewData: Any? = null, footerData: FooterData? = null, handleAnyway: Boolean = true
    ) {
        // Clears both flags first; the STATUS_NO_DATA and STATUS_FAILED branches may set them
        // again, and an unknown status changes nothing in the list.
        resetLoadMoreFlag(false)
        val footerHint = when (status) {
            STATUS_FAILED -> "点击加载更多"
            STATUS_NO_DATA -> "没有更多数据了"
            else -> ""
        }
        // Fallback order is the caller's footerData, then a new FooterData, then a copy of
        // mFooterData with its hint overwritten by the status hint.
        val tempFooterData: FooterData? = if (footerData != null) {
            // The caller's object is changed in place: a missing hint takes the status hint, and
            // STATUS_NO_DATA disables clicks.
            if (!footerData.hint.hasValue()) {
                footerData.hint = footerHint
            }
            if (status == STATUS_NO_DATA) {
                footerData.itemClickEnable = false
            }
            footerData
        } else {
            // With no default set, the second FooterData argument is true for every status except
            // STATUS_NO_DATA; with a default, its copy takes the status hint.
            if (mFooterData == null) {
                FooterData(footerHint,
                    status != STATUS_NO_DATA)
            } else {
                mFooterData?.copy().apply {
                    this?.hint = footerHint
                    if (status == STATUS_NO_DATA) {
                        this?.itemClickEnable = false
                    }
                }
            }
        }
        when (status) {
            STATUS_SUCCESS -> {
                // The footer is removed before appending, so new rows follow the last data row; it
                // comes back on the next bottom scroll because the flags were just cleared.
                deleteBottomLoadItem(items.size - 1)
                if (recyclerViewData.hasValue()) {
                    addData2ListBottom(recyclerViewData)
                }
            }
            STATUS_NO_DATA -> {
                // When the footer is hidden, a footer already shown is removed and both flags are
                // set true, which stops further auto loading.
                if (!noDataStatusShowFooter || !handleAnyway) {
                    //不显示Footer，并阻止后续继续加载
                    deleteBottomLoadItem(items.size - 1)
                    resetLoadMoreFlag(true)
                    return
                }
                // With no custom data this shows FooterData("没有更多数据了", false), and the flags then
                // block loading unless notLoadMoreDataNext is false.
                updateFooterItemHint(tempFooterData)

            }
            STATUS_FAILED -> {
                // Failure shows 点击加载更多 on the footer; as with no data, auto loading usually stays
                // blocked until the flags are reset, for example by reloadData.
                updateFooterItemHint(tempFooterData)
            }
        }
    }

    ////////////////  public method end ////////////////
}
