/*
 * Registers three scheme entries for the mine module. Each maps a scheme path to a router path,
 * with a descriptive info label and login set to false.
 */
package com.lorvevan.minemodule.scheme

import com.lorvevan.commonmodule.router.scheme.SchemeConfigItem
import com.lorvevan.minemodule.MineFragment

class MineSchemeConfigItem : SchemeConfigItem() {

    /**
     * The entries are added in the init block, so they exist as soon as an instance is
     * constructed, in declaration order.
     */
    init {
        item {
            path = "my"
            module = "mineModule"
            routerPath = "/mine/mine_fragment"
            info = "我的首页"
            fragment = MineFragment::class.java
            login = false
        }
        // Only the "my" entry binds a fragment; the other two rely on routerPath alone.
        item {
            path = "aboutUs"
            module = "mineModule"
            routerPath = "/mine/mine_about_us"
            info = "关于我们"
            login = false
        }
        item {
            path = "personalRecommendSet"
            module = "mineModule"
            routerPath = "/mine/mine_personal_recommend_set"
            info = "个性化内容推荐设置"
            login = false
        }
    }
}
