package com.lorvevan.minemodule.data

/**
 * 我的页面顶部数据
 **/
data class MinePageHeaderItemData(
    val pageData: MinePageRequestData? = null
)
