/*
 * Wraps one nullable coupon code passed to the pickup-code API call.
 */
package com.lorvevan.homemodule.data

data class SubmitCouponCodeInfo(val couponCode: String? = null)
