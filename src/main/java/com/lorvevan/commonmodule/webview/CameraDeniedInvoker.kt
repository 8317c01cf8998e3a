/*
 * Adapts a no-argument denial callback into a function object that calls it directly.
 */
package com.lorvevan.commonmodule.webview

internal class CameraDeniedInvoker(
    private val onDenied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDenied.invoke()
    }
}
