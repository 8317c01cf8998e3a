/*
 * Binds a home page card from one CouponPackageInfo: a countdown view above a horizontally
 * scrolling list of coupons. On each bind the delegate styles the container and starts the
 * countdown. The countdown starts from the item's end time, corrected for the time passed since
 * the data was loaded. The delegate then fills a nested RecyclerView through a fresh
 * DefaultMultiTypeAdapter that maps CouponListItem entries to CouponListViewItem. When the
 * countdown finishes, the home page data is requested again if the current fragment is a
 * HomeFragment. The delegate keeps a single timer reference, and each bind overwrites it.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultMultiTypeAdapter
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.view.NewTimeDownView
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.homemodule.api.CountDownTick
import com.lorvevan.homemodule.data.CouponListItem
import com.lorvevan.homemodule.data.CouponPackageInfo

/**
 * @description 首页横向优惠券列表item
 */
class HomeHorCouponListItem :
    DefaultItemViewDelegate<CouponPackageInfo, HomeHorCouponListItem.ViewHolder>() {

    /**
     * Holds the card's container, countdown view and nested list; its per-second tick hook from
     * CountDownTick has an empty body.
     */
    class ViewHolder(view: View) : DefaultViewHolder<CouponPackageInfo>(view), CountDownTick {
        val clHorCouponListContainer: ConstraintLayout =
            itemView.findViewById(R.id.clHorCouponListContainer)
        val tdCouponTimeCount: NewTimeDownView = itemView.findViewById(R.id.tdCouponTimeCount)
        val rvCouponListRecycler: RecyclerView = itemView.findViewById(R.id.rvCouponListRecycler)

        override fun onSecondTick() {
        }
    }

    /**
     * Set to the countdown view's timer at the end of every bind, so it refers to the holder bound
     * most recently rather than to one timer per holder.
     */
    var mTimer: CountDownTimer? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.home_hor_coupon_list_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponPackageInfo) {
        super.onBindViewHolder(holder, item)
        logI("zzll", "HomeHorCouponListItem onBindViewHolder, holder = $holder")
        val context = holder.itemView.context
        // A new adapter is built and attached on every bind, so a recycled holder's nested list
        // shows only the coupons of the item now being bound.
        val recyclerViewAdapter = DefaultMultiTypeAdapter()
        //注册
        recyclerViewAdapter.register(CouponListItem::class.java, CouponListViewItem())

        holder.tdCouponTimeCount.setIntervalStyle(2)
        holder.tdCouponTimeCount.setIntervalWordColor(ContextCompat.getColor(context, R.color.common_colorPrimary))

        //设置背景色和圆角度
        holder.clHorCouponListContainer.setViewForeDrawable(
            cornerRadius = 8.getDp().toFloat(),
            colorStartBg = ContextCompat.getColor(context, R.color.white)
        )
        updateSecTimerAndView(
            holder.tdCouponTimeCount,
            holder,
            item
        )

        holder.rvCouponListRecycler.adapter = recyclerViewAdapter
        holder.rvCouponListRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        logI("zzll", "HomeHorCouponListItem couponList = ${item.couponList}")
        recyclerViewAdapter.addAndRefreshItemData(item.couponList)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        logI("zzll", "HomeHorCouponListItem onViewAttachedToWindow, holder = $holder")
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        logI("zzll", "HomeHorCouponListItem onViewDetachedFromWindow, holder = $holder")
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        logI("zzll", "HomeHorCouponListItem onViewRecycled, holder = $holder")
    }

    fun updateSecTimerAndView(
        secKillView: NewTimeDownView,
        holder: ViewHolder,
        itemData: CouponPackageInfo,
    ) {
        // 设备开机开始到当前的毫秒数
        val currentRTime = SystemClock.elapsedRealtime()
        // 数据从加载到当前，已经过去的时间
        val spendTime = currentRTime - itemData.elapsedRealtimeOfCreate

        // Remaining time is endTime minus currentTime, less the time passed since the item was
        // created, and a null endTime or currentTime counts as 0. Example: endTime 1,000,000 and
        // currentTime 400,000 leave 600,000 ms, and 50,000 ms after loading the view is set to
        // 550,000.
        secKillView.setTimeValue((itemData.endTime ?: 0L) - (itemData.currentTime ?: 0L) - spendTime)
        secKillView.setOnCountDownListener(object : NewTimeDownView.OnCountDownListener {
            override fun onTick(time: Long, intervalTime: Long) {

            }

            // Calls getHomePageInfo(true) on the fragment's view model; when the current fragment
            // is any other type, nothing is refreshed.
            override fun onFinish(err: Long) {
                // 倒计时结束，刷新页面
                val fragment = currentFragment
                if (fragment is HomeFragment) {
                    // 重新请求一次首页接口，刷新首页
                    fragment.viewModel.getHomePageInfo(true)
                }
            }
        })
        mTimer = secKillView.timer
    }
}
