/*
 * Turns a list of denied camera permissions into one boolean and calls onDenied with it exactly
 * once per invocation.
 */
package com.lorvevan.commonmodule.webview

internal class CameraDeniedCallback(
    private val onDenied: (Boolean) -> Unit,
    private val fragment: WebViewBaseFragment
) : (List<String>) -> Unit {
    // Reports true when a denied permission no longer shows a rationale (denied permanently).
    override fun invoke(deniedList: List<String>) {
        // An empty list counts as not permanently denied.
        if (deniedList.isEmpty()) {
            onDenied(false)
            return
        }
        deniedList.forEach { permission ->
            val shouldShow = fragment.activity?.shouldShowRequestPermissionRationale(permission) ?: true
            if (!shouldShow) {
                onDenied(true)
                // Stops at the first such permission: for [A with rationale, B without], the
                // result is true once B is checked.
                return
            }
        }
        onDenied(false)
    }
}
