/*
 * Wraps one FlowGoodsData as a list item; goods may be null.
 */
package com.lorvevan.homemodule.data

data class HomeFlowGoodsWrap(
    val goods: FlowGoodsData? = null
)
