/*
 * Sealed loading states carrying an optional message; only Fail sets a code, the others keep -1.
 */
package com.lorvevan.basemodule.network.state

sealed class LoadState(
    val msg: String?,
    val code: Int? = -1
) {
    class Loading(msg: String? = "") : LoadState(msg)

    class Success(msg: String? = "") : LoadState(msg)

    class Fail(msg: String? = "", code: Int? = -1) : LoadState(msg, code)
}
