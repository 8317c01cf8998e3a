/*
 * Binds a coupon entry into the row used inside the coupon dialog. The holder looks up the row's
 * views once. onBindViewHolder then paints a white rounded foreground on the container and fills
 * in the amount, limit text, validity range and coupon name. A tap on the date label is forwarded
 * to the current fragment's jumpToWebAfterUrlTranslate with the item's navUrl, but only when that
 * fragment is a HomeFragment. onCreateViewHolder wraps the view that parent.getTypeViewHolder
 * returns for the dialog item layout.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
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

class CouponDialogViewItem : DefaultItemViewDelegate<CouponListItem, CouponDialogViewItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<CouponListItem>(view) {
        val clDialogCouponContainer: ConstraintLayout =
            view.findViewById(R.id.clDialogCouponContainer)
        val tvCouponCashView: TextView = view.findViewById(R.id.tvCouponCashView)
        val tvCouponCashTips: TextView = view.findViewById(R.id.tvCouponCashTips)
        val tvCouponMainTitle: TextView = view.findViewById(R.id.tvCouponMainTitle)
        val tvCouponUseBtn: TextView = view.findViewById(R.id.tvCouponUseBtn)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponListItem) {
        super.onBindViewHolder(holder, item)

        val context = holder.itemView.context

        // The foreground is re-applied on every bind with a 6 dp corner radius, whereas the list
        // row applies a 10 dp one to its button.
        holder.clDialogCouponContainer.setViewForeDrawable(
            targetColor = ContextCompat.getColor(context, R.color.white),
            cornerRadius = 6.dp
        )

        holder.tvCouponCashView.text = item.faceAmount

        holder.tvCouponCashTips.text = item.limitDesc

        // This label shows the validity range, with the start and end joined by a single hyphen
        // and no spaces.
        holder.tvCouponUseBtn.text = "${item.startDate}-${item.endDate}"
        // The lambda captures the item from this bind, so the URL it opens belongs to the coupon
        // currently shown.
        holder.tvCouponUseBtn.onBlockClick {

            (currentFragment as? HomeFragment)?.apply {
                // When currentFragment is null or any other type, the safe cast yields null and
                // the tap does nothing.
                jumpToWebAfterUrlTranslate(item.navUrl)
            }

        }

        holder.tvCouponMainTitle.text = item.couponName

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {

        return ViewHolder(
            parent.getTypeViewHolder(
                R.layout.home_coupon_dialog_item_view,
                null
            )
        )

    }

}
