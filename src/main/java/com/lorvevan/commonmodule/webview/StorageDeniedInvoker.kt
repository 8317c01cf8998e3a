/*
 * Adapts a no-argument storage denial callback into a function object that calls it directly.
 */
package com.lorvevan.commonmodule.webview

internal class StorageDeniedInvoker(
    private val onDenied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDenied.invoke()
    }
}
