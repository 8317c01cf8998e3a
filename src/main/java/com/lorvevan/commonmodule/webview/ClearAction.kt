/*
 * Function object that calls clear on the held WebViewBaseFragment when invoked.
 */
package com.lorvevan.commonmodule.webview

internal class ClearAction(
    private val fragment: WebViewBaseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clear()
    }
}
