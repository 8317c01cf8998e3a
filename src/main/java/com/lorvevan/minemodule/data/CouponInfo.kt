/*
 * Coupon count, jump target and login requirement, all nullable with null defaults.
 */
package com.lorvevan.minemodule.data

data class CouponInfo(
    val couponCount: Int? = null,
    val jumpUrl: String? = null,
    val needLogin: Boolean? = null,
)
