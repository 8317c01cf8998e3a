/*
 * Shows a list of strings in a dialog built on BaseDialog. initDialogView inflates the list
 * layout, rounds its corners and keeps its RecyclerView. The init block then attaches a vertical
 * layout manager and a ListDialogAdapter. The adapter is given the dialog itself, so item-click
 * callbacks receive it along with the list.
 */
package com.lorvevan.commonmodule.dialog.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.BaseDialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class ListDialog(
    context: Context,
    data: DialogData? = null,
    list: List<String>? = null,
    click: DialogListAdapterItemClick<String>? = null,
    listener: DialogViewListener? = null,
    theme: Int = R.style.SimpleDialogTheme
) : BaseDialog(context, data, listener, theme) {

    // Assigned in initDialogView, which the base dialog calls during construction
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Runs after the superclass constructor, so mRecyclerView is already set. Because the field
     * has no initializer, that earlier assignment is not overwritten before this block.
     */
    init {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = ListDialogAdapter(context, list, click, this)
    }


    @SuppressLint("InflateParams")
    override fun initDialogView(
        context: Context,
        data: DialogData?
    ): View? {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.sys_base_dialog_list, null).apply {
                setViewForeDrawable(
                    radius = getDp(10)
                )
            }
        mRecyclerView = view.findViewById(R.id.dialogListRecyclerView)
        return view
    }


}
