/*
 * Builds a centred loading dialog that cannot be cancelled by default. The init block inflates the
 * given or default layout, sizes and dims the window, and rounds the root layout's background. It
 * then shows an optional message, lets the listener adjust the view, and sets the view as content.
 * Each setting falls back to a default when data or its field is null.
 */
package com.lorvevan.commonmodule.dialog.progress

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class ProgressDialog(
    context: Context,
    data: DialogData? = null,
    listener: DialogViewListener? = null,
    theme: Int = R.style.SimpleDialogTheme
) :

    Dialog(context, theme) {
    init {
        val view = LayoutInflater.from(context)
            .inflate(data?.layoutId ?: R.layout.sys_base_dialog_progress, null)
        // 设置dialog显示位置
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        layoutParams?.width = data?.width ?: WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = data?.height ?: WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes object is assigned back so the window applies the new width and height.
        window?.attributes = layoutParams
        // 昏暗度
        window?.setDimAmount(data?.dimAmount ?: 0.5f)
        setCanceledOnTouchOutside(data?.canceledOnTouchOutside ?: false)//外部是否可点击
        setCancelable(data?.cancelable ?: false)//是否可取消

        // Any layout passed as layoutId must contain a ConstraintLayout with id rootLayout. That
        // layout's plain background colour is reused for the rounded drawable, or white if the
        // background is not a ColorDrawable.
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val color =
            (rootLayout.background as? ColorDrawable)?.color ?: Color.WHITE
        rootLayout.setViewForeDrawable(
            clorDrawable = color,
            radius = getDp(data?.radius ?: 8)
        )


        if (!data?.title.isNullOrEmpty()) {
            val message = view.findViewById<TextView>(R.id.tv_message)
            message.visibility = View.VISIBLE
            message.text = data?.title
        }
        listener?.onDialogView(view, this)
        setContentView(view)
    }

}
