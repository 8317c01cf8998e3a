package com.lorvevan.commonmodule.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.bottombehavior.BottomFragment
import com.lorvevan.commonmodule.dialog.common.CommonDialogFragment
import com.lorvevan.commonmodule.dialog.custom.CustomDialogFragment
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.dialog.progress.ProgressDialogFragment

/**
 * 创建简单布局dialog
 * @param context Context?
 * @param viewDialog View
 * @return AlertDialog?
 */
public fun createSimpleDialog(
    context: Context?,
    viewDialog: View
): AlertDialog? {
    // A null context yields null rather than a dialog, so callers must handle the null return.
    if (context == null) {
        return null
    }
    val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
    builder.setView(viewDialog)
    // create() does not show the dialog; the caller must call show().
    val dialog = builder.create()
    // Gravity and padding are applied to the window after create(), since the builder itself
    // exposes no window.
    dialog.window?.setGravity(
        Gravity.CENTER
    )
    // Clearing decor padding lets the supplied view reach the window edges instead of being inset
    // by the theme.
    dialog.window
        ?.decorView
        ?.setPadding(0, 0, 0, 0)
    val layoutParams = dialog.window?.attributes
    dialog.window?.attributes = layoutParams
    return dialog
}

/**
 * AlertDialog 示例
 * @param context Context
 */
public fun FragmentActivity.openSampleDialog(context: Context) {
    // The builder uses the context argument, not the receiver activity.
    val dialog = AlertDialog.Builder(context)
    dialog.also {
        it.setTitle("title")
        it.setMessage("message")
        // These empty listeners still dismiss the dialog after a click, as AlertDialog does for
        // its buttons.
        it.setPositiveButton("确定", DialogInterface.OnClickListener { _, _ -> })
        it.setNegativeButton("取消", DialogInterface.OnClickListener { _, _ -> })
    }
    // Builder.show() creates and shows the dialog in one step; the returned dialog is not kept.
    dialog.show()
}

/**
 * 底部样式 Dialog
 * @param context Context?
 * @param list MutableList<String>?
 * @param itemClick DialogListAdapterItemClick<String>?
 * @param clickListener DialogClickListener?
 * @param viewListener DialogViewListener?
 * @param tag String?
 */
public fun createBottomDialog(
    context: Context?,
    list: MutableList<String>? = null,
    itemClick: DialogListAdapterItemClick<String>? = null,
    clickListener: DialogClickListener? = null,
    viewListener: DialogViewListener? = null,
    tag: String? = null,
    hideCancel: Boolean? = null,
    maxPosition: Int? = null,
    positionColor: Int? = null
) {
    // Only the listeners and options are passed to the fragment; context and tag are used solely
    // to pick the fragment manager when showing.
    BottomFragment
        .newInstance(list, clickListener, itemClick, viewListener, hideCancel, maxPosition, positionColor)
        .showDialog(context, tag)
}

/**
 * 普通样式
 * @param context Context
 * @param clickListener DialogClickListener?
 * @param viewListener DialogViewListener?
 * @param tag String?
 */
public fun createCommonDialog(
    context: Context?,
    data: DialogData? = null,
    clickListener: DialogClickListener? = null,
    viewListener: DialogViewListener? = null,
    tag: String? = null
) {
    // The argument order here is data, clickListener, viewListener.
    CommonDialogFragment
        .newInstance(data, clickListener, viewListener)
        .showDialog(context, tag)
}

/**
 * 自定义View样式 Dialog
 * @param context Context?
 * @param data DialogData?
 * @param viewListener DialogViewListener?
 * @param clickListener DialogClickListener?
 * @param tag String?
 */
public fun createCustomDialog(
    context: Context?,
    data: DialogData? = null,
    viewListener: DialogViewListener? = null,
    clickListener: DialogClickListener? = null,
    tag: String? = null
) {
    // Here viewListener comes before clickListener, the reverse of createCommonDialog, so
    // positional callers must follow each helper's own order.
    CustomDialogFragment
        .newInstance(data, viewListener, clickListener)
        .showDialog(context, tag)
}

//进度样式
/**
 * 自定义View样式 ProgressDialogFragment
 * @param context Context?
 * @param data DialogData?
 * @param viewListener DialogViewListener?
 * @param clickListener DialogClickListener?
 * @param tag String?
 */
public fun createProgressDialog(
    context: Context?,
    data: DialogData? = null,
    viewListener: DialogViewListener? = null,
    clickListener: DialogClickListener? = null,
    tag: String? = null
): ProgressDialogFragment {
    // A missing data object gets defaults, and a supplied one is modified in place, so the
    // caller's DialogData loses its dim and outside-touch settings.
    val progressData = data ?: DialogData()
    // Zero dim keeps the screen behind the progress dialog undimmed.
    progressData.dimAmount = 0f
    // Outside taps never close the progress dialog, whatever the caller's data said.
    progressData.canceledOnTouchOutside = false
    // Unlike the other helpers this returns the fragment without showing it; the caller must call
    // showDialog.
    return ProgressDialogFragment
        .newInstance(progressData, viewListener, clickListener)
}
