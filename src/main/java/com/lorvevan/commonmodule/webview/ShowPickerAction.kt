/*
 * Defers the picker dialog by holding type and hasVideo until invoked, then passing them to
 * showPickerDialog.
 */
package com.lorvevan.commonmodule.webview

internal class ShowPickerAction(
    private val fragment: WebViewBaseFragment,
    private val type: Int,
    private val hasVideo: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.showPickerDialog(type, hasVideo)
    }
}
