/*
 * Base holder whose itemData keeps the item the delegate last bound.
 */
package com.lorvevan.commonmodule.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DefaultViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemData: T? = null
}
