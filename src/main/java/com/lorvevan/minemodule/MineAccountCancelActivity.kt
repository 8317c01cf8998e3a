/*
 * Shows the account cancellation screen with a rounded content panel and a rounded confirm button.
 * Tapping that button opens a confirmation dialog, and the next step is left to
 * MineAccountCancelVerifyListener. When a result comes back with request code 1001 and RESULT_OK,
 * the screen shows a final notice and hands it to MineAccountCancelConfirmListener. Any other
 * result is ignored.
 */
package com.lorvevan.minemodule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.dp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.minemodule.databinding.MineActivityAccountCancelBinding

// 注销账号

@Route(path = "/mine/mine_account_cancel")
class MineAccountCancelActivity: Hilt_MineAccountCancelActivity() {

    override val layoutId: Int = R.layout.mine_activity_account_cancel

    override fun makeBinding(): ViewBinding {
        return MineActivityAccountCancelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (_binding as MineActivityAccountCancelBinding).apply {
            // Gives the content panel a page-coloured background with 8dp corners.
            llContent.setViewForeDrawable(
                color = ContextCompat.getColor(this@MineAccountCancelActivity, R.color.page_bg),
                radius = 8.dp
            )

            // Gives the button the primary colour, a 20dp radius and a ripple.
            tvConfirmCancel.setViewForeDrawable(
                color = ContextCompat.getColor(this@MineAccountCancelActivity, R.color.common_colorPrimary),
                radius = 20.dp,
                isRipple = true
            )
            tvConfirmCancel.onBlockClick {
                // canceledOnTouchOutside is false, so tapping outside does not close the
                // confirmation.
                createCommonDialog(this@MineAccountCancelActivity,
                    DialogData(title = "确定注销账号?", content = "注销后您将无法再使用晨星商城客户端的相关服务，确认要注销吗？", confirmName = "确定注销", canceledOnTouchOutside = false),
                    MineAccountCancelVerifyListener(this@MineAccountCancelActivity)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result must match; anything else falls through with no
        // dialog.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            // The cancel button is hidden and cancelable and canceledOnTouchOutside are false, so
            // the notice only offers its single confirm action.
            createCommonDialog(this,
                DialogData(title = "亲爱的晨星用户", content = "您的晨星账号已注销，非常感谢您这段时间的陪伴", cancelInvisible = true, confirmName = "知道了", cancelable = false, canceledOnTouchOutside = false),
                MineAccountCancelConfirmListener(this)
            )
        }
    }

    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)
        mToolbarTitleView?.text = getString(R.string.account_cancel_title)
        // Shows the toolbar's bottom divider on this screen.
        mToolbarBottomLine?.visibility = View.VISIBLE
    }
}
