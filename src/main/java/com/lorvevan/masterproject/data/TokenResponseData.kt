/*
 * Holds a token and refresh token, both nullable and null by default.
 */
package com.lorvevan.masterproject.data

data class TokenResponseData(
    val token: String? = null,
    val refreshToken: String? = null,
)
