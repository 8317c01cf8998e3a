/*
 * Holds the name of a hot-sale title, which defaults to null.
 */
package com.lorvevan.homemodule.data

data class HomeHotSaleTitleWrap(
    val titleName: String? = null
)
