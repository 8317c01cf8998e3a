package com.lorvevan.minemodule.data

/**
 * 请求 url 参数
 **/
data class TranslateJumpUrlParams(
    val url: String? = null
)
