/*
 * Describes a coupon package with its coupon list, a time window and a serial string.
 */
package com.lorvevan.homemodule.data

import android.os.SystemClock

data class CouponPackageInfo(
    val couponList: List<CouponListItem>? = null,//优惠券列表
    val currentTime: Long? = null,//当前时间
    val startTime: Long? = null,//礼包开领时间
    val endTime: Long? = null,//礼包结束领取时间
    val serializeNo: String? = null,//礼包序列
    val elapsedRealtimeOfCreate:Long = SystemClock.elapsedRealtime()//对象创建时的 elapsedRealtime
)
