/*
 * Wraps ListDialog in a DialogFragment. newInstance stores the data, list and callbacks in fields
 * and also parcels the data into arguments. onCreateDialog reads those fields when the fragment is
 * shown to build the dialog. The click listener is never passed to the dialog. It is only told
 * when the dialog is cancelled by a back press or an outside touch.
 */
package com.lorvevan.commonmodule.dialog.list

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.lorvevan.commonmodule.dialog.base.BaseDialogFragment
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.data.DialogData

class ListDialogFragment : BaseDialogFragment() {
    /**
     * Each instance holds its own arguments, so a later newInstance call does not change them;
     * after process death only the parcelled data survives, and the list and callbacks are gone.
     */
    private var mDialogData: DialogData? = null
    private var mListData: List<String>? = null
    private var mMyDialogViewListener: DialogViewListener? = null
    private var mClickListener: DialogClickListener? = null
    private var mAdapterItemClick: DialogListAdapterItemClick<String>? = null

    companion object {
        private const val BUNDLE_DIALOG_DATA: String = "bundle_dialog_data"

        fun newInstance(
            data: DialogData? = null,
            list: List<String>? = null,
            listener: DialogClickListener? = null,
            click: DialogListAdapterItemClick<String>? = null,
            myDialogViewListener: DialogViewListener? = null
        ): ListDialogFragment {
            val listDialogFragment = ListDialogFragment()
            listDialogFragment.mDialogData = data
            listDialogFragment.mListData = list
            listDialogFragment.mClickListener = listener
            listDialogFragment.mAdapterItemClick = click
            listDialogFragment.mMyDialogViewListener = myDialogViewListener
            // DialogFragment applies this flag to its dialog, so with no data the list dialog can
            // be cancelled.
            listDialogFragment.isCancelable = data?.cancelable ?: true
            listDialogFragment.arguments = Bundle().apply {
                putParcelable(BUNDLE_DIALOG_DATA, data)
            }
            return listDialogFragment
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs after the base handling, and only when the dialog was cancelled rather than
        // dismissed.
        mClickListener?.onClickOutsideOrBackCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ListDialog(
            mContext,
            mDialogData ?: arguments?.getParcelable(BUNDLE_DIALOG_DATA),
            mListData,
            mAdapterItemClick,
            mMyDialogViewListener
        )
    }

    /**
     * Only the view and click listeners are cleared; the data, list and item-click callback go
     * with the instance.
     */
    override fun onDetach() {
        mClickListener = null
        mMyDialogViewListener = null
        super.onDetach()
    }
}
