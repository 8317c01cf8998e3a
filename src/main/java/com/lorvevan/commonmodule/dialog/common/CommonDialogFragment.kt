package com.lorvevan.commonmodule.dialog.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class CommonDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * These live in the companion, so every instance shares them. Each newInstance call
         * overwrites them, and the last caller's data and listeners win.
         */
        private var mDialogData: DialogData? = null
        private var mClickListener: DialogClickListener? = null
        private var mDialogViewListener: DialogViewListener? = null
        private const val BUNDLE_COMMON_DIALOG_DATA = "bundle_common_dialog_data"


        fun newInstance(
            dialogData: DialogData? = null,
            clickListener: DialogClickListener? = null,
            viewListener: DialogViewListener? = null
        ): CommonDialogFragment {
            mDialogData = dialogData
            mClickListener = clickListener
            mDialogViewListener = viewListener
            val args = Bundle()
            val fragment = CommonDialogFragment()
            // Defaults to cancelable when no data or no flag is given.
            fragment.isCancelable = mDialogData?.cancelable ?: true
            // The data is also put in arguments, but onCreateDialog reads the companion field, not
            // this bundle.
            args.putParcelable(BUNDLE_COMMON_DIALOG_DATA, dialogData)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs only for back press or outside touch, not for dismiss() from the buttons.
        mClickListener?.onClickOutsideOrBackCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the base class mContext when the fragment has no context.
        val context = context ?: mContext
        return CommonDialog(
            context,
            mDialogData,
            mClickListener,
            mDialogViewListener
        )
    }

    /**
     * Clearing companion fields drops the listeners for any other instance still showing.
     */
    override fun onDetach() {
        mClickListener = null
        mDialogViewListener = null
        super.onDetach()
    }
}
