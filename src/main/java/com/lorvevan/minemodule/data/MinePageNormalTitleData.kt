package com.lorvevan.minemodule.data

/**
 * 带项目符号的标题分隔栏数据
 **/
data class MinePageNormalTitleData(
    val titleInfo: String? = null
)
