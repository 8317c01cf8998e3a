/*
 * Shows the about-us screen with a fixed toolbar title. Tapping the filing-number text opens the
 * filing lookup page in the shared in-app web view, with a label as the page title.
 */
package com.lorvevan.minemodule

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.commonmodule.activity.BaseActivity
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.service.global.wrap.CommonGlobalServiceImplWrap

@Route(path = "/mine/mine_about_us")
class MineAboutUsActivity : BaseActivity() {
    override val layoutId: Int = R.layout.mine_activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filing-number text is the only tap target set up here.
        findViewById<TextView>(R.id.tvIcpNum).onBlockClick {
            CommonGlobalServiceImplWrap.openWebViewActivity(this, "https://beian.miit.gov.cn", "京ICP备案号")
        }
    }

    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)
        mToolbarTitleView?.text = getString(R.string.about_us)
    }
}
