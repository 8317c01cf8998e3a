package com.lorvevan.commonmodule.dialog.custom

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class CustomDialogFragment : BaseDialogFragment() {

    companion object {
        private var mDialogData: DialogData? = null
        private var mClickListener: DialogClickListener? = null
        private var mDialogViewListener: DialogViewListener? = null
        private const val BUNDLE_CUSTOM_DIALOG_DATA = "bundle_custom_dialog_data"
        

        /**
         * The listener parameter order is view then click, the reverse of
         * CommonDialogFragment.newInstance. Positional callers must match it.
         */
        fun newInstance(
            dialogData: DialogData? = null,
            viewListener: DialogViewListener? = null,
            clickListener: DialogClickListener? = null
        ): CustomDialogFragment {
            mDialogData = dialogData
            mDialogViewListener = viewListener
            mClickListener = clickListener
            val args = Bundle()
            val fragment = CustomDialogFragment()
            // Defaults to cancelable when no data or no flag is given.
            fragment.isCancelable = mDialogData?.cancelable ?: true
            // Stored in arguments as well, but onCreateDialog uses the companion field.
            args.putParcelable(BUNDLE_CUSTOM_DIALOG_DATA, dialogData)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The click listener is not passed to the dialog. Here it only receives the back/outside
        // cancel in onCancel. Only mContext is used, with no fallback to context.
        return CustomDialog(
            mContext, mDialogData, mDialogViewListener
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mClickListener?.onClickOutsideOrBackCancel()
    }

    override fun onDetach() {
        // These are shared companion fields, so clearing them affects every instance.
        mClickListener = null
        mDialogViewListener = null
        super.onDetach()
    }
}
