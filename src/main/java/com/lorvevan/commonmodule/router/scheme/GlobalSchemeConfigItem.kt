/*
 * Builds the global route table by adding three web-page entries through the item builder, all in
 * the commonModule module. Two entries target /common/open_webview and one targets
 * /common/open_webview_frag.
 */
package com.lorvevan.commonmodule.router.scheme

import com.lorvevan.commonmodule.router.ActionType

/**
 * Desc: 全局配置
 */
class GlobalSchemeConfigItem : SchemeConfigItem() {

    init {
        item {
            //路由类型
            this.type = ActionType.START_WEB

            this.path = "openHttp?jumpUrl"

            //模块名
            this.module = "commonModule"

            // ARouter path
            this.routerPath = "/common/open_webview"

            //描述信息
            this.info = "H5页面"

        }

        // Fragment variant: this entry sets no path, so it keeps the SchemaItem default for path.
        item {
            //路由类型
            this.type = ActionType.START_WEB

            this.module = "commonModule"

            // ARouter path
            this.routerPath = "/common/open_webview_frag"

            //描述信息
            this.info = "H5页面-fragment"

        }

        // Tab blank-click entry: this one sets no type, so the type stays at the SchemaItem
        // default.
        item {
            this.path = "blankWeb"

            //模块名
            this.module = "commonModule"

            // ARouter path
            this.routerPath = "/common/open_webview"

            //描述信息
            this.info = "H5页面-tab空点击"

        }
    }


}
