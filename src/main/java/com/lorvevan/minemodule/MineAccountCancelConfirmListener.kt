package com.lorvevan.minemodule

import android.app.Dialog
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap

/**
 * The only button of the "account cancelled" dialog: the account is gone, so the login is cleared
 * here, the pages hear of the logout, and the screen closes.
 */
class MineAccountCancelConfirmListener(private val activity: MineAccountCancelActivity) : DialogClickListener {
    override fun onClickCancel(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onConfirm(dialog: Dialog?) {
        // Login data is cleared before the event is posted, so handlers of LogoutFinishEvent see
        // it already cleared.
        LoginModuleServiceImplWrap.clearUserLoginData()
        RxBus.post(LogoutFinishEvent())
        dialog?.dismiss()
        activity.finish()
    }

    /**
     * Back or a tap outside does nothing here.
     */
    override fun onClickOutsideOrBackCancel() {
    }
}
