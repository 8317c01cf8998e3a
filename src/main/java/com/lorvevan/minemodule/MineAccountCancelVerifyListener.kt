package com.lorvevan.minemodule

import android.app.Dialog
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener

/**
 * Confirm of the "cancel the account?" dialog: opens the SMS code check for a result (request code
 * 1001, read by MineAccountCancelActivity.onActivityResult).
 */
class MineAccountCancelVerifyListener(private val activity: MineAccountCancelActivity) : DialogClickListener {
    override fun onClickCancel(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onConfirm(dialog: Dialog?) {
        dialog?.dismiss()
        // Request code 1001 must match the check in MineAccountCancelActivity.onActivityResult.
        // Passing the activity makes ARouter start the screen for a result.
        ARouter.getInstance().build("/mine/mine_code_verify").navigation(activity, 1001)
    }

    override fun onClickOutsideOrBackCancel() {
    }
}
