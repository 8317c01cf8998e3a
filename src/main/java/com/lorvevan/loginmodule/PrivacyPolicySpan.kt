/*
 * Styles the privacy-policy link in the agreement text and opens it in a web page when tapped.
 * LoginActivity places this span on the last 《…》 pair. A tap opens the login service's privacy
 * URL, titled 隐私政策.
 */
package com.lorvevan.loginmodule

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.commonmodule.service.global.wrap.CommonGlobalServiceImplWrap
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap

class PrivacyPolicySpan(private val activity: LoginActivity) : ClickableSpan() {
    /**
     * Overrides the default link drawing without calling super, so the text takes the primary
     * colour and is drawn without an underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity, R.color.common_colorPrimary)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // 当用户点击“隐私政策”时执行的操作
        CommonGlobalServiceImplWrap.openWebViewActivity(activity, LoginModuleServiceImplWrap.userPrivacyUrl, "隐私政策")
    }
}
