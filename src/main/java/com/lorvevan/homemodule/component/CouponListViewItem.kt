/*
 * Binds the same coupon data as the dialog row into the plain list row layout. Here the white
 * rounded foreground (10 dp) goes on the use button rather than on a container. The button's text
 * is never set, so it keeps whatever its layout gives it. Tapping the button forwards navUrl to a
 * HomeFragment's jumpToWebAfterUrlTranslate, and the tap is ignored when the current fragment is
 * anything else.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.dp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.homemodule.data.CouponListItem

class CouponListViewItem : DefaultItemViewDelegate<CouponListItem, CouponListViewItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<CouponListItem>(view) {
        val tvCouponCashView: TextView = view.findViewById(R.id.tvCouponCashView)
        val tvCouponCashTips: TextView = view.findViewById(R.id.tvCouponCashTips)
        val tvCouponMainTitle: TextView = view.findViewById(R.id.tvCouponMainTitle)
        val tvCouponUseBtn: TextView = view.findViewById(R.id.tvCouponUseBtn)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponListItem) {
        super.onBindViewHolder(holder, item)

        // The context is needed only to resolve the white colour resource.
        val context = holder.itemView.context

        holder.tvCouponCashView.text = item.faceAmount

        holder.tvCouponCashTips.text = item.limitDesc

        holder.tvCouponUseBtn.setViewForeDrawable(
            targetColor = ContextCompat.getColor(context, R.color.white),
            cornerRadius = 10.dp
        )
        // This listener is set on every bind, and its closure holds this item's navUrl.
        holder.tvCouponUseBtn.onBlockClick {
            (currentFragment as? HomeFragment)?.apply {
                jumpToWebAfterUrlTranslate(item.navUrl)
            }

        }

        holder.tvCouponMainTitle.text = item.couponName

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {

        return ViewHolder(
            parent.getTypeViewHolder(
                R.layout.home_coupon_list_recycler_item,
                null
            )
        )

    }

}
