/*
 * Sealed request states with a requestTag that lets results be matched to their request; Success
 * carries data, Fail carries message and code, Start carries neither.
 */
package com.lorvevan.basemodule.network.state

sealed class LoadStateData(
    val msg: String? = null,
    val code: Int? = -1,
    val data: Any? = null,
    val requestTag: Any? = null,
) {
    class Start(requestTag: Any? = null) : LoadStateData(requestTag = requestTag)

    class Success(data: Any? = null, requestTag: Any? = null) :
        LoadStateData(data = data, requestTag = requestTag)

    class Fail(
        msg: String? = "",
        code: Int? = -1,
        requestTag: Any? = null
    ) : LoadStateData(msg, code, requestTag = requestTag)
}
