/*
 * Fades the progress bar to fully transparent, changing only alpha, after a 100 ms delay.
 */
package com.lorvevan.commonmodule.webview

import com.lorvevan.commonmodule.view.ProgressBar

internal class ProgressHideAction(
    private val progressBar: ProgressBar
) : () -> Unit {
    override fun invoke() {
        progressBar.animate().setStartDelay(100).alpha(0F)
    }
}
