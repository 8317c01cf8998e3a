/*
 * Gives dialog fragments one showDialog entry point, which resolves a fragment manager from a
 * context and then adds or re-shows the fragment, plus a dismiss helper; every transaction uses
 * commitAllowingStateLoss, so none throws after state is saved.
 */
package com.lorvevan.commonmodule.dialog.base

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : DialogFragment() {

    open lateinit var mContext: Context

    private fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        // A fragment not yet added is first removed and then added under tag in two separate
        // transactions; one already added is only shown.
        if (!isAdded) {
            fragmentManager.apply {
                beginTransaction()
                    .remove(this@BaseDialogFragment)
                    .commitAllowingStateLoss()
                beginTransaction()
                    .add(
                        this@BaseDialogFragment,
                        tag
                    ).commitAllowingStateLoss()
            }
        } else {
            fragmentManager.apply {
                beginTransaction()
                    .show(this@BaseDialogFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * 取得context。
     * @param context Context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is lateinit and only set here, so reading it before attach throws.
        mContext = context
    }

    /**
     * Show DialogFragment.
     * @param context Context
     * @param tag String
     */
    fun showDialog(context: Context?, tag: String? = null) {
        var context = context
        // Only one ContextWrapper layer is unwrapped; a null or other context shows nothing.
        if (context !is Fragment && context !is FragmentActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        if (context is Fragment) {
            showDialog(context.childFragmentManager, tag)
        }
        if (context is FragmentActivity) {
            showDialog(context.supportFragmentManager, tag)
        }
    }
}

/**
 * Dismiss DialogFragment
 */
fun DialogFragment.dismissSafely() {
    if (!isAdded) {
        fragmentManager?.let {
            it.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        }
    }
    // Dismissal always runs, whether or not the remove transaction above was committed.
    dismissAllowingStateLoss()
}
