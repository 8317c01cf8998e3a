/*
 * Binds a title row: a white container with only its top two corners rounded by 8dp, and the text
 * taken from HomeHotSaleTitleWrap.titleName.
 */
package com.lorvevan.homemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.homemodule.data.HomeHotSaleTitleWrap

class HomeHotSaleTitleItem :
    DefaultItemViewDelegate<HomeHotSaleTitleWrap, HomeHotSaleTitleItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<HomeHotSaleTitleWrap>(view) {
        val tvHotSaleTitle: TextView = itemView.findViewById(R.id.tvHotSaleTitle)
        val clHotTitleContainer: ConstraintLayout = itemView.findViewById(R.id.clHotTitleContainer)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.home_hot_sale_title_item))
    }

    /**
     * Background and text are set again on every bind, so a recycled holder keeps nothing from its
     * earlier item; only cornerTopLeft and cornerTopRight are passed, each 8dp.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: HomeHotSaleTitleWrap) {
        super.onBindViewHolder(holder, item)

        val context = holder.itemView.context

        //设置背景色和圆角度
        holder.clHotTitleContainer.setViewForeDrawable(
            colorStartBg = ContextCompat.getColor(context, R.color.white),
            cornerTopLeft = 8.getDp().toFloat(),
            cornerTopRight = 8.getDp().toFloat()
        )

        // A null titleName leaves the TextView empty.
        holder.tvHotSaleTitle.text = item.titleName
    }
}
