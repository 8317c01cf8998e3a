/*
 * Renders a MinePageNormalTitleData entry as a list row. onCreateViewHolder inflates
 * mine_page_title_item into a ViewHolder, which looks up the container and title views once.
 * onBindViewHolder then paints a white foreground with rounded top corners on the container and
 * sets the title text.
 */
package com.lorvevan.minemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.dp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.minemodule.data.MinePageNormalTitleData

/**
 * 带项目符号的分隔标题栏
 **/
class MineNormalTitleItem :
    DefaultItemViewDelegate<MinePageNormalTitleData, MineNormalTitleItem.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: MinePageNormalTitleData) {
        // The delegate's base binding runs before this row's own styling.
        super.onBindViewHolder(holder, item)
        val context = holder.itemView.context
        // 白色背景，仅顶部两角为圆角
        holder.clTitleItemContainer.setViewForeDrawable(
            color = ContextCompat.getColor(context, R.color.white),
            topLeftRadius = 8.dp,
            topRightRadius = 8.dp,
            bottomLeftRadius = 0f,
            bottomRightRadius = 0f
        )
        // A null titleInfo leaves the TextView empty, since TextView treats null text as empty.
        holder.tvListItemTitle.text = item.titleInfo
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.mine_page_title_item))
    }

    /**
     * Views are looked up once per holder, so each rebind on a recycled row reuses them instead of
     * searching again.
     */
    class ViewHolder(view: View) : DefaultViewHolder<MinePageNormalTitleData>(view) {
        val clTitleItemContainer: ConstraintLayout = view.findViewById(R.id.clTitleItemContainer)
        val tvListItemTitle: TextView = view.findViewById(R.id.tvListItemTitle)
    }

}
