/*
 * A bottom sheet whose view is built in code. It is a vertical layout with rounded top corners,
 * holding a RecyclerView of strings and, unless hidden, a grey gap and a cancel row. newInstance
 * stores every option in fields, onCreateDialog reads them to build the view, and the inner
 * adapter binds each row with the highlight color and the item callback. onDetach drops the click
 * and view listeners.
 */
package com.lorvevan.commonmodule.dialog.bottombehavior

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.BaseBottomSheetDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.listener.FragmentBackListener
import com.lorvevan.commonmodule.listener.onBlockClick

/**
 * 底部弹出的文字列表，列表下方带一行「取消」。
 * 点击列表项回调 itemClick(holder, 整个列表, dialog)；点击取消回调 onClickCancel，没有 listener 时直接关闭。
 * maxPosition 指定的那一行文字用 positionColor 显示。
 */
class BottomFragment : BaseBottomSheetDialogFragment(), FragmentBackListener {

    /**
     * These fields are set only by newInstance and read later by onCreateDialog and the adapter.
     */
    private var mList: List<String>? = null
    private var mClickListener: DialogClickListener? = null
    private var mItemClick: DialogListAdapterItemClick<String>? = null
    private var mViewListener: DialogViewListener? = null
    private var mHideCancel: Boolean = false
    /**
     * The highlight applies only when both this and mPositionColor are non-null; the value is an
     * adapter index, so 0 marks the first row.
     */
    private var mMaxPosition: Int? = null
    private var mPositionColor: Int? = null

    companion object {
        fun newInstance(
            list: MutableList<String>? = null,
            clickListener: DialogClickListener? = null,
            itemClick: DialogListAdapterItemClick<String>? = null,
            viewListener: DialogViewListener? = null,
            hideCancel: Boolean? = null,
            maxPosition: Int? = null,
            positionColor: Int? = null
        ): BottomFragment {
            return BottomFragment().apply {
                mList = list
                mClickListener = clickListener
                mItemClick = itemClick
                mViewListener = viewListener
                // A null hideCancel means the cancel row is shown.
                mHideCancel = hideCancel ?: false
                mMaxPosition = maxPosition
                mPositionColor = positionColor
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val context = dialog.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Only the top corners are given a radius; the bottom ones fall back to the unset
            // all-corner radius, which is 0.
            setViewForeDrawable(
                topLeftRadius = getDp(10),
                topRightRadius = getDp(10),
                color = Color.WHITE
            )
        }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives the dialog so that itemClick can be handed it.
            adapter = BottomListAdapter(mList, dialog)
        }
        root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (!mHideCancel) {
            // A grey gap separates the cancel row from the list
            root.addView(View(context).apply {
                setBackgroundColor(Color.parseColor("#F5F5F5"))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(8)))
            val cancel = createRowText(root).apply {
                text = "取消"
                onBlockClick {
                    // With a listener set, dismiss is not called here, so closing the sheet is
                    // left to onClickCancel.
                    mClickListener?.onClickCancel(dialog) ?: dismiss()
                }
            }
            root.addView(cancel)
        }
        dialog.setContentView(root)
        // Runs after setContentView, so the listener gets the root already placed in the dialog.
        mViewListener?.onDialogView(root, dialog)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or outside touch only, not a dismiss from code
        mClickListener?.onClickOutsideOrBackCancel()
    }

    /**
     * Consumes back while the sheet is showing by closing it.
     */
    override fun onBackPressed(): Boolean {
        // The dialog is null before it is created; returning false lets the back press go on to
        // the caller.
        return if (dialog?.isShowing == true) {
            dismiss()
            true
        } else {
            false
        }
    }

    override fun onDetach() {
        // After this, the cancel row falls back to dismiss() and onCancel notifies no one.
        mClickListener = null
        mViewListener = null
        super.onDetach()
    }

    /**
     * The list rows and the cancel row both use this, so they look alike; the android
     * simple_list_item_1 layout's root is a TextView, and inflating it against parent gives it
     * layout params.
     */
    private fun createRowText(parent: ViewGroup): TextView {
        val textView = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(parent.context, R.color.base_status_bar))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        val padding = getDp(16)
        textView.setPadding(0, padding, 0, padding)
        return textView
    }

    private inner class BottomListAdapter(
        val list: List<String>?,
        val dialog: Dialog
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null list gives no rows, leaving only the cancel row when it is shown.
         */
        override fun getItemCount(): Int = list?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(createRowText(parent)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val textView = holder.itemView as TextView
            textView.text = list?.get(position)
            // The local copy allows a smart cast. The color is set in both branches because a
            // recycled row may still carry the highlight; for example, maxPosition 2 colours only
            // the third row.
            val positionColor = mPositionColor
            textView.setTextColor(
                if (positionColor != null && position == mMaxPosition) positionColor
                else ContextCompat.getColor(textView.context, R.color.base_status_bar)
            )
            // Bound again on each bind, so a recycled holder reports its current row; the callback
            // gets the whole list, and the holder's position picks the item.
            textView.onBlockClick { list?.let { mItemClick?.itemClick(holder, it, dialog) } }
        }
    }
}
