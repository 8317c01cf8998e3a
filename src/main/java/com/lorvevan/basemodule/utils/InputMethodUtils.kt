/*
 * Shows and hides the soft keyboard through InputMethodManager, which is fetched from the given
 * context, view or activity on each call. Only setImeVisibility uses the shared mShowImeRunnable.
 * There a show is posted to the view and runs later, while a hide first cancels that pending show,
 * so a quick show followed by a hide leaves the keyboard hidden. The other public methods act at
 * once and do nothing when the manager cannot be cast.
 */
package com.lorvevan.basemodule.utils

import android.app.Activity
import android.content.Context
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {

    /**
     * Holds at most one pending show; the object is a singleton, so this one field is shared by
     * every view passed to setImeVisibility.
     */
    private var mShowImeRunnable: Runnable? = null

    private fun showImeOnView(view: View) {
        val imm: InputMethodManager? = view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager
        imm?.let { showSoftInputUnchecked(view, imm, 0) }
    }

    // Tries the hidden showSoftInputUnchecked first, falls back to showSoftInput
    private fun showSoftInputUnchecked(view: View, imm: InputMethodManager, flags: Int) {
        try {
            // getMethod finds only public methods, so a missing or non-public method throws and
            // sends control to the showSoftInput fallback; the ResultReceiver argument is passed
            // as null.
            val method = imm.javaClass.getMethod(
                "showSoftInputUnchecked", Int::class.javaPrimitiveType,
                ResultReceiver::class.java
            )
            method.isAccessible = true
            method.invoke(imm, flags, null)
        } catch (e: Exception) {
            imm.showSoftInput(view, flags)
        }
    }

    fun hideSoftInput(activity: Activity?) {
        activity?.let {
            // With no focused view there is no window token to hide from, so nothing happens.
            if (activity.currentFocus == null) return

            val imm: InputMethodManager? =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    fun hideSoftInput(context: Context, view: View) {
        val imm: InputMethodManager? =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flags 0 puts neither the implicit-only nor the not-always limit on the hide.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun setImeVisibility(view: View, visible: Boolean) {
        // Each show replaces a pending one with a runnable for the view given now; the runnable
        // lets go of the view once it has run or been cancelled.
        if (visible) {
            view.removeCallbacks(mShowImeRunnable)
            mShowImeRunnable = Runnable { mShowImeRunnable = null; showImeOnView(view) }
            view.post(mShowImeRunnable)
        } else {
            view.removeCallbacks(mShowImeRunnable)
            mShowImeRunnable = null
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showSoftInput(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // toggleSoftInput flips the current state, so if the keyboard is already showing this call
        // hides it.
        imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

}
