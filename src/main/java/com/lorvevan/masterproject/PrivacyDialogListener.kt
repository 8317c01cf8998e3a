/*
 * Fills in the privacy consent dialog that SplashActivity shows: it rounds the dialog and confirm
 * button, turns two phrases in the detail text into links that open web pages, and wires the
 * cancel and confirm buttons. Both buttons clear the first-launch flag, store a consent mode (0
 * for cancel, 1 for confirm), dismiss the dialog and call back into the activity to open the main
 * screen. Because cancel stores 0, SplashActivity's check still treats the app as a first launch
 * and shows this dialog again.
 */
package com.lorvevan.masterproject

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.basemodule.utils.textContentClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.service.global.wrap.CommonGlobalServiceImplWrap
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.helper.CommonSPHelper

class PrivacyDialogListener(private val activity: SplashActivity) : DialogViewListener {
        override fun onDialogView(view: View?, dialog: Dialog?) {
            view?.setViewForeDrawable(
                radiusAll = getDp(16),
                isForeground = false,
            )

            val tvCancel: TextView? = view?.findViewById(R.id.privacySecurityCancelBtn)
            val tvContent: TextView? = view?.findViewById(R.id.privacySecurityContent)
            val tvConfirm: TextView? = view?.findViewById(R.id.privacySecurityConfirmBtn)
            val detailsText = activity.getString(R.string.privacy_permission_content_details_text)

            tvConfirm?.setViewForeDrawable(
                background = ContextCompat.getColor(activity, R.color.colorPrimary),
                radiusAll = getDp(25)
            )

            // Keys and handlers are matched by position: the first phrase opens the user agreement
            // URL, the second the privacy policy URL, both tinted colorPrimary.
            tvContent?.textContentClick(
                content = detailsText,
                keyList = arrayOf("用户服务协议", "用户隐私政策"),
                keyClickListenerList = arrayOf(
                    {
                        CommonGlobalServiceImplWrap.openWebViewActivity(
                            context = activity,
                            url = LoginModuleServiceImplWrap.getUserAgreementsUrl(),
                            title = "用户服务协议",
                        )
                    },
                    {
                        CommonGlobalServiceImplWrap.openWebViewActivity(
                            context = activity,
                            url = LoginModuleServiceImplWrap.getUserPrivacyUrl(),
                            title = "用户隐私政策",
                        )
                    },
                ),
                keyColor = activity.getColor(R.color.colorPrimary)
            )

            // Declining still lets the user into the app and only records mode 0.
            tvCancel?.onBlockClick {
                CommonSPHelper.firstLaunchApp = false
                CommonSPHelper.userAgreePrivacyMode = 0
                dialog?.dismiss()
                activity.navigateToMain()
            }

            tvConfirm?.onBlockClick {
                CommonSPHelper.firstLaunchApp = false
                CommonSPHelper.userAgreePrivacyMode = 1
                dialog?.dismiss()
                activity.navigateToMain()
            }

        }
    }
