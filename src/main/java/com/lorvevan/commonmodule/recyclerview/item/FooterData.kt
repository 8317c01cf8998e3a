package com.lorvevan.commonmodule.recyclerview.item

/**
 * 全局通用FooterData数据
 */
data class FooterData(
    var hint: String? = null,
    var itemClickEnable: Boolean? = true,
    var notLoadMoreDataNext: Boolean? = true,
    var bgColor: Int? = null,
    var bgRadius: Float? = null,
    var hintTextColor: Int? = null,
    var hintTextSize: Float? = null
)
