/*
 * Groups optional configs for four main-tab entry icons, each defaulting to null.
 */
package com.lorvevan.masterproject.data

data class AppMainTabData(
    // 购物车图标
    val shoppingCartIcon: MainTabConfigData? = null,
    // 订单图标
    val orderIcon: MainTabConfigData? = null,
    // 优惠券图标
    val coupon: MainTabConfigData? = null,
    // 售后图标
    val afterSales: MainTabConfigData? = null,
)
