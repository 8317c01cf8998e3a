package com.lorvevan.homemodule.data

/**
 * @param isLastItem  判断是否是最后一个item
 */
data class HomeHotSaleGoodsWrap(
    val goods: FlowGoodsData? = null,
    var isLastItem: Boolean = false
)
