/*
 * Binds one product card in a two-column home feed. The delegate builds a holder from the layout.
 * Each bind sizes the card, paints a white rounded background, loads the name, price and images,
 * and shows or hides the optional banner and selling point. A tap first passes through the login
 * wrapper, then asks the current fragment, if it is a HomeFragment, to open the item's jump URL.
 * Card width and corner radius are computed once per delegate instance, not per bind.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.utils.TextViewIcon
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.resetParamsWithWHRatio
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.basemodule.utils.width
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.homemodule.data.FlowGoodsData

class HomeFlowGoodsItem : DefaultItemViewDelegate<FlowGoodsData, HomeFlowGoodsItem.ViewHolder>() {
    private val imageCornerSize = getDp(8)
    /**
     * Half of what is left after removing a 12dp edge plus half of the 8dp gap from each side. For
     * example, with width 1080, getDp(12) 36 and getDp(8) 24, this is (1080 - (36 + 12) * 2) / 2 =
     * 492.
     */
    private val itemWidth = (width - (getDp(12) + (getDp(8) / 2)) * 2) / 2

    override fun onBindViewHolder(holder: ViewHolder, item: FlowGoodsData) {
        super.onBindViewHolder(holder, item)
        // Without a context there is nothing to resolve colours against, so the bind stops before
        // touching any view.
        val context = holder.itemView.context ?: return

        // The width is applied only when the container's params are RelativeLayout params;
        // otherwise layoutParams is null and no width is set.
        val layoutParams = holder.homeStreamGoodsContainer.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.width = itemWidth
        holder.homeStreamGoodsContainer.layoutParams = layoutParams
        //商品背景
        holder.homeStreamGoodsContainer.also {
            it.setViewForeDrawable(color = ContextCompat.getColor(context, R.color.white), cornerSize = imageCornerSize)
            it.onBlockClick {
                // The jump runs inside the login callback, so navigation waits on that action.
                LoginModuleServiceImplWrap.userLoginAction(context) {
                    currentFragment?.apply {
                        if (this is HomeFragment) jumpToWebAfterUrlTranslate(item.jumpUrl)
                    }
                }
            }
        }
        //商品名称
        TextViewIcon.startLoadIcon(holder.homeStreamGoodsName, item.goodsName, item.goodsTypeImage)
        //价格
        holder.homeStreamGoodsMemberPrice.dealPriceSymbol("¥".plus(item.goodsSalePrice))
        //商品图片
        holder.homeStreamGoodsTopIcon.also {
            // The picture is kept square at card width so the cards line up across both columns.
            it.resetParamsWithWHRatio(itemWidth, 1f)
            ImageLoader.display(it, item.goodsImage, cornersRadius = imageCornerSize)
        }
        //商品配图广告
        if (item.bannerUrl.hasValue()) {
            holder.homeStreamGoodsPicAd.visibility = View.VISIBLE
            ImageLoader.display(
                holder.homeStreamGoodsPicAd,
                item.bannerUrl,
                cornersRadius = imageCornerSize
            )
        } else {
            holder.homeStreamGoodsPicAd.visibility = View.GONE
        }
        if (item.sellPoint.hasValue()) {
            holder.homeStreamItemSellPoint.visibility = View.VISIBLE
            holder.homeStreamItemSellPoint.text = item.sellPoint
        } else {
            holder.homeStreamItemSellPoint.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) =
        ViewHolder(getTypeViewHolder(parent, R.layout.home_flow_goods_item, false))

    class ViewHolder(view: View) : DefaultViewHolder<FlowGoodsData>(view) {
        // Each view is looked up once per holder, not on every bind.
        val homeStreamGoodsContainer: ConstraintLayout = itemView.findViewById(R.id.homeStreamGoodsContainer)
        val homeStreamGoodsTopIcon: ImageView = itemView.findViewById(R.id.homeStreamGoodsTopIcon)
        val homeStreamGoodsPicAd: ImageView = itemView.findViewById(R.id.homeStreamGoodsPicAd)
        val homeStreamGoodsName: TextView = itemView.findViewById(R.id.homeStreamGoodsName)
        val homeStreamGoodsMemberPrice: TextView = itemView.findViewById(R.id.homeStreamGoodsMemberPrice)
        val homeStreamItemSellPoint: TextView = itemView.findViewById(R.id.homeStreamItemSellPoint)
    }
}
