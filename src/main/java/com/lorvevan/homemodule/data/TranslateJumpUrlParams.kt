/*
 * Wraps one nullable URL passed to the URL-translation API call.
 */
package com.lorvevan.homemodule.data

data class TranslateJumpUrlParams(val url: String? = null)
