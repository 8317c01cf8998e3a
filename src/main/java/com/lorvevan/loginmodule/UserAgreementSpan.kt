/*
 * Styles the user-agreement link in the agreement text and opens it in a web page when tapped.
 * LoginActivity places this span on the first 《…》 pair. A tap opens the login service's agreements
 * URL, titled 用户条款.
 */
package com.lorvevan.loginmodule

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.commonmodule.service.global.wrap.CommonGlobalServiceImplWrap
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap

class UserAgreementSpan(private val activity: LoginActivity) : ClickableSpan() {
    /**
     * Skips super, replacing the default link colour and underline with the primary colour and no
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity, R.color.common_colorPrimary)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // 当用户点击“用户协议”时执行的操作
        CommonGlobalServiceImplWrap.openWebViewActivity(activity, LoginModuleServiceImplWrap.userAgreementsUrl, "用户条款")
    }
}
