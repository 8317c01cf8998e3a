/*
 * Wraps a nullable list of coupon items; null differs from empty.
 */
package com.lorvevan.homemodule.data

data class CouponCodeCheckInfo(val couponInfos: List<CouponListItem>? = null)
