/*
 * A BaseDialog subclass that builds no layout of its own and passes its data, view listener and
 * theme straight to BaseDialog.
 */
package com.lorvevan.commonmodule.dialog.custom

import android.content.Context
import android.view.View

import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.BaseDialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class CustomDialog(
    context: Context,
    data: DialogData? = null,
    listener: DialogViewListener? = null,
    /**
     * 弹窗样式
     * 如果不想修改样式，直接用默认的SimpleDialogTheme
     * 或者不直接修改这个 另外单独定义一个新的style也可以
     */
    theme: Int = R.style.SimpleDialogTheme
) : BaseDialog(context, data, listener, theme) {

    /**
     * 这里不需要写
     */
    override fun initDialogView(context: Context, data: DialogData?): View? {
        // No view is made here, so this class never reads the data.
        return null
    }

}
