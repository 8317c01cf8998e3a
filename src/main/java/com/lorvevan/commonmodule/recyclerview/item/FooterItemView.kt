/*
 * A MultiType delegate that draws a list footer from FooterData. It shows either the hint text or
 * a progress bar, and fills in default background, corner radius, text colour and size where
 * fields are unset. The ViewHolder keeps the bound item so its click handler, set once at
 * creation, acts on current data. Clicking a footer that shows a hint asks an
 * AutoLoadMultiTypeAdapter to reload.
 */
package com.lorvevan.commonmodule.recyclerview.item

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.getColorCompat
import com.lorvevan.basemodule.utils.setGradientDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.AutoLoadMultiTypeAdapter
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder

/**
 * 全局通用FooterData样式
 */
class FooterItemView(val layoutId: Int = R.layout.home_multi_type_footer_item) :
    ItemViewDelegate<FooterData, FooterItemView.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: FooterData) {
        // Holders are reused, so this lets the click handler from init read the item that is bound
        // now rather than an earlier one.
        holder.itemData = item
        // A hint with a value shows the text and hides the progress bar. Otherwise only the
        // progress bar is shown.
        if (item.hint.hasValue()) {
            holder.homeFooterItemHint.visibility = View.VISIBLE
            holder.footerProgressbar.visibility = View.GONE
            holder.homeFooterItemHint.text = item.hint
        } else {
            holder.footerProgressbar.visibility = View.VISIBLE
            holder.homeFooterItemHint.visibility = View.GONE
        }
        // A null itemClickEnable counts as enabled.
        holder.itemView.isEnabled = item.itemClickEnable ?: true
        // When bgColor has no value, the page_bg colour is used.
        val bgColor = if (item.bgColor.hasValue()) item.bgColor!! else
            holder.itemView.context.getColorCompat(R.color.page_bg)
        // The radius is set explicitly to 0f when none is given, so a reused holder does not keep
        // an earlier item's rounding.
        if (item.bgRadius.hasValue()) holder.itemView.setGradientDrawable(
            color = bgColor,
            radius = item.bgRadius!!
        ) else holder.itemView.setGradientDrawable(color = bgColor, radius = 0f)
        (if (item.hintTextColor.hasValue()) holder.homeFooterItemHint.setTextColor(
            item.hintTextColor!!
        ) else holder.homeFooterItemHint.setTextColor(
            holder.itemView.context.getColorCompat(R.color.text_sub_title)
        ))
        // The size is in dip rather than sp, and defaults to 14.
        holder.homeFooterItemHint.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (item.hintTextSize.hasValue()) item.hintTextSize!! else 14f
        )
    }

    /**
     * fullSpan is left at its default of true, so the footer takes a whole row in a staggered
     * grid.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            getTypeViewHolder(
                parent,
                layoutId
            )
        )
    }

    /**
     * It is inner so the click handler can reach the delegate's adapter property.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val footerProgressbar: ProgressBar = itemView.findViewById(R.id.footerProgressbar)
        var itemData: FooterData? = null
        val homeFooterItemHint: TextView = itemView.findViewById(R.id.homeFooterItemHint)
        init {
            itemView.onBlockClick {
                // Clicks on a progress-bar footer do nothing. The reload only happens when the
                // adapter is an AutoLoadMultiTypeAdapter.
                if (itemData?.hint.hasValue()){
                    (adapter as? AutoLoadMultiTypeAdapter)?.reloadData()
                }
            }
        }
    }
}
