/*
 * Binds the mine page header: a coupon card with white fill and 8dp corners, a background image
 * sized by a fixed ratio, the user's phone number or a sign-up/login prompt, and the coupon count.
 * Taps on the user-info area and on the view-all button both pass through userLoginAction. The
 * view-all callback forwards the coupon jumpUrl to MineFragment only when the hosting fragment is
 * one. A missing pageData shows the prompt and a count of 0.
 */
package com.lorvevan.minemodule.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.getWidth
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.resetParamsWithWHRatio
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.minemodule.MineFragment
import com.lorvevan.minemodule.data.MinePageHeaderItemData

class MineHeaderItem : DefaultItemViewDelegate<MinePageHeaderItemData, MineHeaderItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<MinePageHeaderItemData>(view) {


        /**
         * 优惠容器
         * */
        val clCouponViewContainer: ConstraintLayout = view.findViewById(R.id.clCouponViewContainer)

        val llUserInfoContainer: LinearLayoutCompat = view.findViewById(R.id.llUserInfoContainer)

        /**
         * 用户绑定号
         * */
        val tvUserNumContent: TextView = view.findViewById(R.id.tvUserNumContent)

        val ivHeaderBg: ImageView = view.findViewById(R.id.ivHeaderBg)

        val tvViewAllBtn: TextView = view.findViewById(R.id.tvViewAllBtn)

        /**
         * 优惠数量
         * */
        val tvCouponNum: TextView = view.findViewById(R.id.tvCouponNum)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, item: MinePageHeaderItemData) {
        super.onBindViewHolder(holder, item)
        holder.clCouponViewContainer.setViewForeDrawable(bgColor = holder.itemView.context.getColor(R.color.white),
            radius = getDp(8).toFloat())

        // This is the same context that the coupon background above reads from holder.itemView.
        val context = holder.itemView.context
        // Width comes from getWidth() and is paired with a width-to-height ratio of about 1.75:1.
        holder.ivHeaderBg.resetParamsWithWHRatio(widthHeightRatio = 1.7523365f, width = getWidth())
        holder.llUserInfoContainer.onBlockClick {
            LoginModuleServiceImplWrap.userLoginAction(holder.itemView.context) {

            }
        }
        holder.tvViewAllBtn.onBlockClick {
            // With as?, a host that is not a MineFragment makes the tap end silently; a null
            // jumpUrl is passed on unchanged.
            LoginModuleServiceImplWrap.userLoginAction(context) {
                (currentFragment as? MineFragment)?.jumpToWebAfterUrlTranslate(item.pageData?.couponInfo?.jumpUrl)
            }
        }
        // The phone is shown only when hasValue() is true; a null pageData or phone, or a phone
        // for which hasValue() is false, shows the sign-up/login prompt.
        holder.tvUserNumContent.text = if (item.pageData?.phone?.hasValue() == true)
            item.pageData?.phone else "点击注册/登录"
        // A null pageData, couponInfo or couponCount shows "0".
        holder.tvCouponNum.text = (item.pageData?.couponInfo?.couponCount ?: 0).toString()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.mine_page_header_item))
    }
}
