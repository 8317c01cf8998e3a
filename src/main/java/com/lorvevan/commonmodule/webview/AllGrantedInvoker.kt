/*
 * Function object that forwards each invocation to the wrapped no-argument callback.
 */
package com.lorvevan.commonmodule.webview

internal class AllGrantedInvoker(
    private val onAllGranted: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAllGranted.invoke()
    }
}
