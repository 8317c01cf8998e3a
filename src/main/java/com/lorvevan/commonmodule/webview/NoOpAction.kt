/*
 * Shared singleton action that does nothing, for places that need a callback with no effect.
 */
package com.lorvevan.commonmodule.webview

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
