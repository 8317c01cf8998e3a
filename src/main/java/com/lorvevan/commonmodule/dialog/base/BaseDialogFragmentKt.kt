@file:JvmName("BaseDialogFragmentKt")

package com.lorvevan.commonmodule.dialog.base

import androidx.fragment.app.DialogFragment

/**
 * Dismiss DialogFragment
 */
fun DialogFragment.dismiss2() {
    // A fragment not yet added may still have a pending add; removing it stops it appearing after
    // dismissal.
    if (!isAdded) {
        fragmentManager?.let {
            it.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        }
    }
    this.dismissAllowingStateLoss()
}
