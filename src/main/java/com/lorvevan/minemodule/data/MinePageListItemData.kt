package com.lorvevan.minemodule.data

/**
 * 我的页面列表项数据
 **/
data class MinePageListItemData(
    val iconRes: Int? = null,
    val itemName: String? = null,
    val needLogin: Boolean? = null,
    val itemMode: Int? = null,
    val isFirst: Boolean? = null,
    val isRail: Boolean? = null
)
