/*
 * Generic response wrapper; every field is nullable and defaults to null.
 */
package com.lorvevan.basemodule.network.data

data class ResponseBody<out T>(
     val code: String? = null,
     val businessCode: String? = null,
     val msg: String? = null,
     val data: T? = null
)
