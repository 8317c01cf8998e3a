/*
 * Binds one hot sale goods row from HomeHotSaleGoodsWrap: its name, image, sell point and price. A
 * click on the row goes through the login action before opening the goods' jump URL in the
 * HomeFragment. Rows share a white background. The last row gets 8dp rounded bottom corners and
 * 8dp side padding. Every other row gets square corners and 12dp padding on all sides.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.homemodule.data.HomeHotSaleGoodsWrap

class HomeHotSalesItem :
    DefaultItemViewDelegate<HomeHotSaleGoodsWrap, HomeHotSalesItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<HomeHotSaleGoodsWrap>(view) {
        val tvHotSaleGoodsName: TextView = itemView.findViewById(R.id.tvHotSaleGoodsName)
        val clHotSaleContainer: ConstraintLayout = itemView.findViewById(R.id.clHotSaleContainer)
        val ivHotSaleGoodsImg: ImageView = itemView.findViewById(R.id.ivHotSaleGoodsImg)
        val tvHotSaleAttrName: TextView = itemView.findViewById(R.id.tvHotSaleAttrName)
        val clPriceAndBtnContainer: ConstraintLayout = itemView.findViewById(R.id.clPriceAndBtnContainer)
        val tvSaleGoodsPrice: TextView = itemView.findViewById(R.id.tvSaleGoodsPrice)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.home_hot_sale_item))
    }

    /**
     * Every field is read through item.goods with safe calls, so a null goods passes null to the
     * text views and the image loader instead of throwing.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: HomeHotSaleGoodsWrap) {
        super.onBindViewHolder(holder, item)

        holder.tvHotSaleGoodsName.text = item.goods?.goodsName

        //商品图片
        ImageLoader.display(holder.ivHotSaleGoodsImg, item.goods?.goodsImage, 8.getDp())
        holder.tvHotSaleAttrName.text = item.goods?.sellPoint

        // The listener is set again on each bind and captures this item, so a recycled holder
        // opens the URL of the item it now shows.
        holder.clHotSaleContainer.onBlockClick {
            val context = holder.itemView.context
            // The jump runs inside the login action's callback, and only when the current fragment
            // is a HomeFragment.
            LoginModuleServiceImplWrap.userLoginAction(context) {
                val fragment = currentFragment
                if (fragment is HomeFragment) {
                    fragment.jumpToWebAfterUrlTranslate(item.goods?.jumpUrl)
                }
            }
        }

        // The last item gets its own padding; any other item gets the layout's 12dp back, so a
        // recycled holder that was last before does not keep it.
        if (item.isLastItem) {//最后一个时，需要额外的padding
            holder.clHotSaleContainer.setPadding(
                8.getDp(),
                12.getDp(),
                8.getDp(),
                12.getDp()
            )
        } else {
            holder.clHotSaleContainer.setPadding(12.getDp(), 12.getDp(), 12.getDp(), 12.getDp())
        }
        //最后一个时，设置底部圆角
        holder.clHotSaleContainer.setViewForeDrawable(
            colorStartBg = ContextCompat.getColor(holder.itemView.context, R.color.white),//白色底色&圆角
            cornerBottomLeft = if (item.isLastItem) 8.getDp() else 0f,
            cornerBottomRight = if (item.isLastItem) 8.getDp() else 0f
        )

        // The currency symbol is prepended here; a null goods or goodsSalePrice becomes the text
        // "¥null" through the string template.
        holder.tvSaleGoodsPrice.dealPriceSymbol("¥${item.goods?.goodsSalePrice}")
    }
}
