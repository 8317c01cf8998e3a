/*
 * Sets up the coupon dialog once its view is inflated. The top and bottom images are sized from
 * the given width at fixed width-to-height ratios. A recycler view lists the coupons through a
 * multi-type adapter, with CouponDialogViewItem binding each CouponListItem. The list fits its
 * items for up to two coupons and is capped in height above that, and the close button dismisses
 * the dialog.
 */
package com.lorvevan.homemodule

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.resetParamsWithWH
import com.lorvevan.basemodule.utils.resetParamsWithWHRatio
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultMultiTypeAdapter
import com.lorvevan.homemodule.component.CouponDialogViewItem
import com.lorvevan.homemodule.data.CouponListItem

class CouponDialogListener(
    val width: Int,
    val couponList: List<CouponListItem>?
) : DialogViewListener {
    /**
     * A null view skips all setup, and everything else runs only when the view's hasValue() check
     * passes.
     */
    override fun onDialogView(view: View?, dialog: Dialog?) {
        if (view == null) return
        val width = width
        view.run {
            if (hasValue()) {
                val dialogWidth = width.toFloat()
                findViewById<ImageView>(R.id.ivDialogTopView).resetParamsWithWHRatio(
                    width = dialogWidth,
                    widthHeightRatio = 5.553571f,
                )

                findViewById<ImageView>(R.id.ivDialogBtmView).resetParamsWithWHRatio(
                    width = dialogWidth,
                    widthHeightRatio = 1866f / 120f,//15.55
                )

                val adapter = DefaultMultiTypeAdapter()
                adapter.register(CouponListItem::class.java, CouponDialogViewItem())
                val maxHeight = 228.getDp()
                findViewById<RecyclerView>(R.id.rvCouponDialogRecycler).run {
                    // A null couponList counts as zero coupons, so the list gets a height of zero.
                    val recyclerSize = couponList?.size ?: 0
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                    // up to two coupons: fit the list to its items, otherwise cap the height
                    val height = if (recyclerSize in 0..2) {
                        (84.getDp() + 8.getDp()).toFloat() * recyclerSize
                    } else {
                        maxHeight.toFloat()
                    }
                    resetParamsWithWH(
                        width = dialogWidth,
                        height = height,
                    )
                    // The data goes in only after the layout manager, adapter and size are in
                    // place.
                    adapter.addAndRefreshItemData(couponList)
                }

                // With a null dialog the close button does nothing.
                findViewById<ImageView>(R.id.ivCouponDialogCloseBtn).onBlockClick {
                    dialog?.dismiss()
                }
            }
        }
    }
}
