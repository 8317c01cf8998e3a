/*
 * Home page payload: optional banners, coupon package and rule text, plus a mutable flag
 * defaulting to false.
 */
package com.lorvevan.homemodule.data

data class HomePageInfoData(
    val banner: List<BannerData>? = null,
    val couponInfo: CouponPackageInfo? = null,
    val activityRule: String? = null,

    var isCouponPackageIdChange: Boolean = false,
)
