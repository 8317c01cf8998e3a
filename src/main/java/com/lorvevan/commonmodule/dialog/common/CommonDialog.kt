/*
 * Builds the content view of a two-button dialog from DialogData. It picks one of two layouts and
 * fills the title, content and button labels from the data, falling back to string resources. It
 * paints the root and both buttons with the root's background colour and one shared corner radius,
 * so the rounded edges line up. Button clicks go to the DialogClickListener, or dismiss the dialog
 * when none is set. Flags in the data hide the title, content or cancel button and reshape what
 * remains.
 */
package com.lorvevan.commonmodule.dialog.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.BaseDialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.listener.onBlockClick

class CommonDialog(
    context: Context,
    data: DialogData? = null,
    private var mClickListener: DialogClickListener? = null,
    listener: DialogViewListener? = null,
    /**
     * 弹窗样式
     * 如果不想修改样式，直接用默认的SimpleDialogTheme
     * 或者不直接修改这个 另外单独定义一个新的style也可以
     */
    theme: Int = R.style.SimpleDialogTheme
) : BaseDialog(context, data, listener, theme) {

    @SuppressLint("InflateParams")
    override fun initDialogView(context: Context, data: DialogData?): View? {
        // Only an explicit false picks dialog_common; null data or a null or true isBlackBg gives
        // the black layout.
        val view = if (data?.isBlackBg == false) {
            LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.sys_base_dialog_common_black,
                null
            )
        }
        val popBg = view?.findViewById<RelativeLayout>(R.id.dialogCommonRL)?.background
        // A background that is not a plain ColorDrawable, or a missing one, falls back to white,
        // and this colour is reused for both buttons.
        val popBgColor = (popBg as? ColorDrawable)?.color ?: Color.WHITE
        // The data radius goes through getDp; without one, the inherited radiusSize is used as it
        // is.
        val bgRadiusSize = data?.radius?.run { getDp(this) } ?: radiusSize
        view.setViewForeDrawable(
            radius = bgRadiusSize.toFloat(),
            normalColor = popBgColor
        )

        //title
        val clTitle = view.findViewById<ConstraintLayout>(R.id.dialogCommonCLTitle)
        val tvTitle = view.findViewById<TextView>(R.id.dialogCommonTitle)
        tvTitle.text = data?.title ?: context.getString(R.string.dialog_title)
        //content
        val clContent = view.findViewById<ConstraintLayout>(R.id.dialogCommonCLContent)
        val tvContent = view.findViewById<TextView>(R.id.dialogCommonContent)
        tvContent.text = data?.content ?: context.getString(R.string.dialog_content)
        //cancel
        val tvCancel = view.findViewById<TextView>(R.id.dialogCommonBottomCancel)
        tvCancel.text = data?.cancelName ?: context.getString(R.string.dialog_cancel)
        // Cancel rounds only its bottom-left corner, so its fill does not cover the dialog's
        // rounded corner there.
        val cancelBtnSize = data?.radius?.run { getDp(this) } ?: radiusSize
        tvCancel.setViewForeDrawable(
            normalColor = popBgColor,
            bottomLeftRadius = cancelBtnSize.toFloat()
        )
        tvCancel.onBlockClick {
            // The click reaches the listener when one is set; with no listener, the click just
            // dismisses the dialog.
            mClickListener?.onClickCancel(this) ?: dismiss()
        }
        //confirm
        val tvConfirm = view.findViewById<TextView>(R.id.dialogCommonBottomConfirm)
        val confirmBtnSize = data?.radius?.run { getDp(this) } ?: radiusSize
        tvConfirm.setViewForeDrawable(
            normalColor = popBgColor,
            bottomRightRadius = confirmBtnSize.toFloat()
        )
        tvConfirm.onBlockClick {
            mClickListener?.onConfirm(this) ?: dismiss()
        }
        // getText keeps any styling in the resource text, unlike getString used for the other
        // labels.
        tvConfirm.text = data?.confirmName ?: context.getText(R.string.dialog_know)
        //titleInvisible
        if (data?.titleInvisible == true) {
            clTitle.visibility = View.GONE
        }
        //contentInvisible
        if (data?.contentInvisible == true) {
            clContent.visibility = View.GONE
            // New params carry no RelativeLayout rules, so any position rules the layout gave the
            // title are dropped along with its old margins.
            val llParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With the content gone, the title gets 25dp side margins and a 33dp top margin in
            // place of its layout spacing.
            llParams.setMargins(getDp(25), getDp(33), getDp(25), 0)
            clTitle.layoutParams = llParams
        }
        //取消按钮不可见
        if (data?.cancelInvisible == true) {
            tvCancel.visibility = View.GONE
            // The vertical divider between the buttons goes too, or it would sit beside the lone
            // confirm button.
            view.findViewById<View>(R.id.dialog_line_vertical).visibility = View.GONE
            val leftRadiusSize = data.radius?.run { getDp(this) } ?: radiusSize
            val rightRadiusSize = data.radius?.run { getDp(this) } ?: radiusSize
            // Confirm now fills the bottom alone, so it rounds both bottom corners to match the
            // dialog.
            tvConfirm.setViewForeDrawable(
                normalColor = popBgColor,
                bottomRightRadius = rightRadiusSize.toFloat(),
                bottomLeftRadius = leftRadiusSize.toFloat()
            )
        }
        return view
    }
}
