package com.lorvevan.minemodule

import android.app.Dialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.minemodule.service.MineSPHelper

/**
 * Confirm of the "turn off personalised recommendations" dialog: the switch goes off and the
 * setting is stored. Cancel keeps it on.
 */
class MinePersonalRecommendConfirmListener(private val activity: MinePersonalRecommendSetActivity) : DialogClickListener {
    override fun onClickCancel(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onConfirm(dialog: Dialog?) {
        // The switch and the stored setting change together, so the screen matches what
        // MineSPHelper keeps.
        activity.binding.switchPersonalRecommend.isChecked = false
        MineSPHelper.personalRecommendSet = false
        dialog?.dismiss()
    }

    /**
     * Back or a tap outside leaves both unchanged.
     */
    override fun onClickOutsideOrBackCancel() {
    }
}
