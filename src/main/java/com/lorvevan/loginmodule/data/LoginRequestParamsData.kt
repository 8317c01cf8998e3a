/*
 * Carries the phone and code sent for SMS login; both may be null.
 */
package com.lorvevan.loginmodule.data

data class LoginRequestParamsData(
    val phone: String? = null,
    val code: String? = null
)
