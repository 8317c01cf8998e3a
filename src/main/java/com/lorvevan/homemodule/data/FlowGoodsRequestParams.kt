/*
 * Carries the page size and page number for a flow goods request; both may be null.
 */
package com.lorvevan.homemodule.data

data class FlowGoodsRequestParams(
    val pageSize: Int? = null,
    val pageNo: Int? = null
)
