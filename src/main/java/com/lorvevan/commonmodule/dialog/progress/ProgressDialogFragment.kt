/*
 * Wraps ProgressDialog in a DialogFragment. newInstance keeps the data and both listeners in
 * fields and parcels the data into arguments under its own key. onCreateDialog passes the data and
 * the view listener on to the dialog. The click listener only hears about cancellation by a back
 * press or an outside touch, which needs cancelable set in the data.
 */
package com.lorvevan.commonmodule.dialog.progress

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class ProgressDialogFragment : BaseDialogFragment() {
    private var mDialogData: DialogData? = null
    private var mDialogViewListener: DialogViewListener? = null
    private var mClickListener: DialogClickListener? = null

    companion object {

        private const val BUNDLE_CUSTOM_DIALOG_DATA: String = "bundle_custom_dialog_data"

        fun newInstance(
            data: DialogData? = null,
            myDialogViewListener: DialogViewListener? = null,
            listener: DialogClickListener? = null
        ): ProgressDialogFragment {
            val progressDialogFragment = ProgressDialogFragment()
            progressDialogFragment.mDialogData = data
            progressDialogFragment.mDialogViewListener = myDialogViewListener
            progressDialogFragment.mClickListener = listener
            // Fragment cancelability defaults to false, as ProgressDialog defaults its own.
            progressDialogFragment.isCancelable = data?.cancelable ?: false
            progressDialogFragment.arguments = Bundle().apply { putParcelable(BUNDLE_CUSTOM_DIALOG_DATA, data) }
            return progressDialogFragment
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // With the default non-cancellable setting, back presses and outside touches do not lead
        // here.
        mClickListener?.onClickOutsideOrBackCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the attached fragment's context when there is one. The field data is preferred, and
        // the arguments copy is the fallback after recreation.
        return ProgressDialog(context ?: mContext, mDialogData ?: arguments?.getParcelable(BUNDLE_CUSTOM_DIALOG_DATA), mDialogViewListener)
    }

    /**
     * The data field is kept for a later show of this instance; only the listeners are cleared so
     * they are not held after detach.
     */
    override fun onDetach() {
        mClickListener = null
        mDialogViewListener = null
        super.onDetach()
    }
}
