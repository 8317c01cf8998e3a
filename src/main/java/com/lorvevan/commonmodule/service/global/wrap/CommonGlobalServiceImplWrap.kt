/*
 * Opens the web page route through ARouter for callers outside this module. The init method does
 * nothing here.
 */
package com.lorvevan.commonmodule.service.global.wrap

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.service.global.CommonGlobalService

/**
 * 提供给外层使用封装类
 */
object CommonGlobalServiceImplWrap : CommonGlobalService {
    /**
     * 初始化，此处无需处理
     * @param context Context 上下文
     */
    override fun init(context: Context) {
    }

    /**
     * 打开web页面
     */
    override fun openWebViewActivity(context: Context, url: String?, title: String?) {
        // A null url, or one that hasValue rejects, opens nothing. Otherwise the url goes under
        // the "turl" key and the title is passed even when null; greenChannel skips ARouter
        // interceptors.
        url?.let {
            if (hasValue(it)) {
                ARouter.getInstance()
                    .build("/common/open_webview")
                    .withString("turl", url).withString("title", title)
                    .greenChannel().navigation()
            }
        }
    }


}
