/*
 * Drives the logout dialog: confirm asks the fragment's view model to log out and then dismisses,
 * cancel only dismisses, and an outside tap or back does nothing.
 */
package com.lorvevan.minemodule

import android.app.Dialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener

class LogoutDialogClickListener(private val fragment: MineFragment) : DialogClickListener {
    override fun onClickCancel(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onClickOutsideOrBackCancel() {
    }

    override fun onConfirm(dialog: Dialog?) {
        fragment.getViewModel().getLogout()
        dialog?.dismiss()
    }

}
