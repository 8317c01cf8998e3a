/*
 * Wraps a single nullable returnUrl string, which is null when omitted.
 */
package com.lorvevan.homemodule.data

data class CommonUrlTranslateResult(val returnUrl: String? = null)
