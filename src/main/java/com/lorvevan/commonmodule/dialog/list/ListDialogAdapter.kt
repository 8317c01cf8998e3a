/*
 * Binds a list of strings to centred text rows in a RecyclerView and sends taps to a callback the
 * caller supplies. onCreateViewHolder inflates the platform one-line item, and ViewHolder restyles
 * its text. onBindViewHolder sets the row's text, shapes its corners by where it sits in the list,
 * and adds a click handler. That handler passes the holder, the whole list and the owning dialog.
 */
package com.lorvevan.commonmodule.dialog.list

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.listener.onBlockClick

class ListDialogAdapter(
    val context: Context,
    val list: List<String>? = null,
    private val adapterItemClick: DialogListAdapterItemClick<String>? = null,
    private val mDialog: Dialog? = null
) : RecyclerView.Adapter<ListDialogAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows no rows, so onBindViewHolder only gets positions below the list's
        // size.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listSize = list?.size ?: 0

        setViewForeDrawable(holder.view, position, listSize)
        holder.textView.text = list?.get(position)
        // The holder is passed rather than the bound position, so the callback can read the row's
        // position at tap time. Nothing is called when the list is null.
        holder.textView.onBlockClick { list?.let { adapterItemClick?.itemClick(holder, it, mDialog) } }
    }

    // Rounds the top corners of the first item, the bottom corners of the last, and all corners of a single item
    private fun setViewForeDrawable(view: View, position: Int, listSize: Int) {
        // With 3 items, position 0 takes the top branch, 2 the bottom branch and 1 the else branch
        // with square corners. With 1 item, the listSize > 1 guards skip the first two branches,
        // so position 0 gets all four corners.
        when {
            position == 0 && listSize > 1 -> view.setViewForeDrawable(
                topStart = getDp(10),
                topEnd = getDp(10),
                isRadius = false
            )
            position == listSize - 1 && listSize > 1 -> view.setViewForeDrawable(
                bottomStart = getDp(10),
                bottomEnd = getDp(10),
                isRadius = false
            )
            listSize == 1 -> view.setViewForeDrawable(
                radius = getDp(10),
                isRadius = false
            )
            else -> view.setViewForeDrawable(isRadius = false)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(android.R.id.text1)

        init {
            textView.gravity = Gravity.CENTER
            textView.setTextColor(ContextCompat.getColor(view.context, R.color.base_status_bar))
            textView.textSize = 15f
            val padding = 20.getDp()
            textView.setPadding(0, padding, 0, padding)
        }

    }

}
