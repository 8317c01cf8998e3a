package com.lorvevan.minemodule.service

import com.lorvevan.basemodule.sp.Preference
import com.lorvevan.basemodule.sp.SharedPrefsMMKV

/**
 * 设置相关的SP
 */
object MineSPHelper : SharedPrefsMMKV("mine_config") {
    //我的页面推荐相关字段被设置过
    var personalRecommendSet by Preference(sharedPrefs, "personalRecommendSet", true)
}
