/*
 * Carries one banner entry; every field is nullable and defaults to null.
 */
package com.lorvevan.homemodule.data

data class BannerData(val jumpUrl: String? = null, val needLogin: Boolean? = null, val img: String? = null)
