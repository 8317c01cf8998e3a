/*
 * Shows a CustomDialog from a DialogFragment. newInstance keeps the data and both listeners on the
 * new instance, sets cancelability from the data, and copies the data into the arguments.
 * onCreateDialog uses the kept data or, when that is gone, the arguments. Back or outside cancels
 * reach the click listener, and onDetach drops both listeners.
 */
package com.lorvevan.commonmodule.dialog.custom

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class CustomDialogFragment : BaseDialogFragment() {
    // Per instance, so a later newInstance call does not change them.
    private var mDialogData: DialogData? = null
    private var mClickListener: DialogClickListener? = null
    private var mDialogViewListener: DialogViewListener? = null

    companion object {
        private const val BUNDLE_CUSTOM_DIALOG_DATA = "bundle_custom_dialog_data"
        

        fun newInstance(
            dialogData: DialogData? = null,
            viewListener: DialogViewListener? = null,
            clickListener: DialogClickListener? = null
        ): CustomDialogFragment {
            val args = Bundle()
            val fragment = CustomDialogFragment()
            fragment.mDialogData = dialogData
            fragment.mDialogViewListener = viewListener
            fragment.mClickListener = clickListener
            // Null data or a null cancelable leaves the fragment cancelable.
            fragment.isCancelable = dialogData?.cancelable ?: true
            // Stored in arguments as well, which onCreateDialog reads for a restored fragment.
            args.putParcelable(BUNDLE_CUSTOM_DIALOG_DATA, dialogData)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Listeners are not in the bundle, so a recreated fragment gets its data back but no
     * listeners.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomDialog(
            mContext, mDialogData ?: arguments?.getParcelable(BUNDLE_CUSTOM_DIALOG_DATA), mDialogViewListener
        )
    }

    /**
     * Fires on back or outside-touch cancel; a plain dismiss does not reach the listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mClickListener?.onClickOutsideOrBackCancel()
    }

    override fun onDetach() {
        // Only this instance's listeners; other instances keep theirs.
        mClickListener = null
        mDialogViewListener = null
        super.onDetach()
    }
}
