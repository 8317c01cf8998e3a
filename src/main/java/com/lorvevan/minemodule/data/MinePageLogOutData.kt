package com.lorvevan.minemodule.data

/**
 * 退出登录 item 页面
 **/
data class MinePageLogOutData(
    val userInfo: String? = null
)
