package com.lorvevan.minemodule.data

/**
 * 我的页面顶部数据
 **/
data class MinePageRequestData(
    val phone: String? = null,
    val couponInfo: CouponInfo? = null
)
