/*
 * Ignores the granted-permission list and just runs the no-argument onGranted callback.
 */
package com.lorvevan.commonmodule.webview

internal class StorageGrantedCallback(
    private val onGranted: () -> Unit
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        onGranted()
    }
}
