/*
 * Holds one page of flow goods and hot-sale goods; isRefresh defaults to true, and both lists can
 * be reassigned.
 */
package com.lorvevan.homemodule.data

data class HomeFlowGoodsList(
    val hasNext: Boolean? = null,     //是否有下一页  true：有 false:无
    var goodsList: List<HomeFlowGoodsWrap>? = null,
    val jumpUrl: String? = null,
    var isRefresh: Boolean? = true,
    var hotSaleGoodsList: List<HomeHotSaleGoodsWrap>? = null
)
