package com.lorvevan.minemodule.data

/**
 * 通用 url 请求结果
 **/
data class CommonUrlTranslateResult(
    val returnUrl: String? = null
)
