/*
 * One entry's jump URL, login requirement and icon, each nullable, defaulting null.
 */
package com.lorvevan.masterproject.data

data class MainTabConfigData(
    val jumpUrl: String? = null,
    val needLogin: Boolean? = null,
    val icon: String? = null,
)
