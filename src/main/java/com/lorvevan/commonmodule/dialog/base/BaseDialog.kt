/*
 * Builds the whole dialog in its constructor from optional DialogData: it picks the content view,
 * then places and sizes the window, sets the cancel rules, rounds the top corners for bottom
 * sheets, and finally hands the view to the listener.
 */
package com.lorvevan.commonmodule.dialog.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.getWidth
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

abstract class BaseDialog(
    context: Context,
    data: DialogData? = null,
    viewListener: DialogViewListener? = null,
    themeResId: Int
) : Dialog(context, themeResId) {
    val radiusSize: Float = 16.getDp().toFloat()
    private var  mDialogView : View? = null
    init {
        mDialogView = when {
            // With no layoutId the subclass supplies the view, and initDialogView runs inside this
            // constructor, before the subclass's own property initializers.
            data?.layoutId == null -> initDialogView(context, data)?.also { setContentView(it) } //自定义布局
            else -> data.layoutId?.let { LayoutInflater.from(context).inflate(it, null) }?.also {
                setContentView(
                    it
                )
            } //自定义布局
        }

        window?.apply {
            //设置布局位置
            data?.gravity?.let {
                setGravity(it)
            } ?: setGravity(Gravity.CENTER)

            //设置dim背景
            data?.dimAmount?.let { setDimAmount(it) }
            //设置动画
            data?.animationResId?.let { setWindowAnimations(it) }

            decorView?.setPadding(0, 0, 0, 0)
        }
        window?.attributes.run {
            // Width and height apply only as a pair; otherwise the width is 80% of getWidth(), so
            // 1080 gives 864, and the height wraps the content.
            if (data?.width != null && data.height != null) {
                this?.width = data.width!!
                this?.height = data.height!!
            } else {
                this?.width = (getWidth() * 0.8).toInt()
                this?.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            window?.attributes = this
            // Both cancel flags default to true when data or the field is null.
            setCancelable(data?.cancelable ?: true)
            //是否能被外部can点击消失
            setCanceledOnTouchOutside(data?.canceledOnTouchOutside ?: true)
        }

        // Rounded top corners are applied only for Gravity.BOTTOM, with 16 dp as the fallback when
        // no radius is given.
        if (data?.gravity == Gravity.BOTTOM){
            mDialogView?.setViewForeDrawable(
                topLeftRadius = data.topLeftRadius?.getDp() ?: radiusSize,
                topRightRadius = data.topLeftRadius?.getDp() ?: 16.getDp()
            )
        }
        // Runs last, so the listener sees the view after every window setting is in place;
        // mDialogView may be null.
        viewListener?.onDialogView(mDialogView, this)
    }


    abstract fun initDialogView(context: Context, data: DialogData?): View?
}
