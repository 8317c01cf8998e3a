/*
 * Function object that forwards each invocation to the wrapped all-granted callback, unchanged.
 */
package com.lorvevan.commonmodule.webview

internal class CameraAllGrantedInvoker(
    private val onAllGranted: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAllGranted.invoke()
    }
}
