/*
 * Base for pager pages. It forwards resume and pause to an optional OnResumeListener as true or
 * false, and runs LazyLoadCallback.onLoad on the first resume of each view. It also tracks
 * RecyclerView scrolling as a running vertical offset.
 */
package com.lorvevan.commonmodule.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.listener.LazyLoadCallback
import com.lorvevan.commonmodule.listener.OnResumeListener

abstract class BaseLifecycleViewPagerFragment : BaseContextFragment() {

    // RecyclerView 累计的纵向滚动距离
    private var realDy = 0

    private var lastY = 0

    fun getLastY() = lastY.toFloat()

    fun monitorRvScroll(view: RecyclerView?, action: (recyclerView: RecyclerView, y: Int) -> Unit) {
        view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // realDy is shared by every listener this method adds, so monitoring two lists
                // sums both; scrolls of 30 then -10 pass 20 to action and leave lastY at -20.
                realDy += dy
                logI(TAG, "dy: $realDy")

                action(recyclerView, realDy)

                lastY = -realDy

            }
        })
    }

    fun resetDy() {
        realDy = 0
        lastY = 0
    }



    private var onResumeListener: OnResumeListener? = null
    /**
     * 是否首次加载
     */
    private var isFirstLoad = true

    override fun onPause() {
        super.onPause()
        onMyPause()
        logI("alexxx", "当前页面：${this::class.java.simpleName}, onPause")

    }

    override fun onResume() {
        super.onResume()
        onMyResume()
        logI("alexxx", "当前页面：${this::class.java.simpleName}, onResume")

        // isFirstLoad returns to true in onDestroyView, so a page whose view is rebuilt loads
        // again on its next resume.
        if (isFirstLoad) {
            if (this is LazyLoadCallback) this.onLoad()
            isFirstLoad = false
        }
    }

    /**
     * A subclass that overrides this or onMyPause without calling super stops notifying the
     * listener.
     */
    open fun onMyResume() {
        if (hasValue(onResumeListener)) {
            onResumeListener!!.onMyResume(true)
        }
    }

    open fun onMyPause() {
        if (hasValue(onResumeListener)) {
            onResumeListener!!.onMyResume(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
    }

    fun setOnResumeListener(listener: OnResumeListener) {
        this.onResumeListener = listener
    }

    companion object {

        private const val TAG = "BaseVPFragment"

    }

}
