/*
 * Describes one coupon; dates and amounts stay as nullable strings, so callers must parse them
 * before comparing.
 */
package com.lorvevan.homemodule.data

data class CouponListItem(
    val couponName: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val receiverTime: String? = null,
    val faceAmount: String? = null,
    val limitAmount: String? = null,
    val limitDesc: String? = null,
    val navUrl: String? = null
)
