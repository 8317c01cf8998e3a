package com.lorvevan.commonmodule.dialog.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class CommonDialogFragment : BaseDialogFragment() {
    /**
     * Each instance keeps its own data and listeners, so a later newInstance call does not change
     * them.
     */
    private var mDialogData: DialogData? = null
    private var mClickListener: DialogClickListener? = null
    private var mDialogViewListener: DialogViewListener? = null

    companion object {
        private const val BUNDLE_COMMON_DIALOG_DATA = "bundle_common_dialog_data"


        fun newInstance(
            dialogData: DialogData? = null,
            clickListener: DialogClickListener? = null,
            viewListener: DialogViewListener? = null
        ): CommonDialogFragment {
            val args = Bundle()
            val fragment = CommonDialogFragment()
            fragment.mDialogData = dialogData
            fragment.mClickListener = clickListener
            fragment.mDialogViewListener = viewListener
            // Defaults to cancelable when no data or no flag is given.
            fragment.isCancelable = dialogData?.cancelable ?: true
            // The data is also put in arguments, which onCreateDialog reads when the fragment was
            // restored without it.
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
            mDialogData ?: arguments?.getParcelable(BUNDLE_COMMON_DIALOG_DATA),
            mClickListener,
            mDialogViewListener
        )
    }

    /**
     * Clears this instance's listeners only; other instances still showing keep theirs.
     */
    override fun onDetach() {
        mClickListener = null
        mDialogViewListener = null
        super.onDetach()
    }
}
