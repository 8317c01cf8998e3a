/*
 * Tokens, phone number and uuid returned by SMS login; every field is nullable.
 */
package com.lorvevan.loginmodule.data

data class LoginSuccessResponseData(
    val token: String? = null,
    val refreshToken: String? = null,
    val phoneNo: String? = null,
    val uuid: String? = null
)
