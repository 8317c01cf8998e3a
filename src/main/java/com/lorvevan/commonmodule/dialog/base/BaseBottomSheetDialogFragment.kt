/*
 * Replaces the base fragment's dialog with a Material BottomSheetDialog built from the fragment's
 * context and theme.
 */
package com.lorvevan.commonmodule.dialog.base

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, theme)
    }
}
