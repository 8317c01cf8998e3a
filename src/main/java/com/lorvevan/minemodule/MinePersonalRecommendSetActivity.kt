/*
 * Lets the user switch personalized content recommendation on or off, with the switch mirroring
 * the flag stored in MineSPHelper. onCreate sets the switch from that flag, and taps on the bottom
 * layout drive it. Turning it on happens at once and is saved, while turning it off first shows a
 * confirmation dialog whose listener receives this activity.
 */
package com.lorvevan.minemodule

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.commonmodule.activity.BaseActivity
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.minemodule.databinding.MineActivityPersonalRecommendSetBinding
import com.lorvevan.minemodule.service.MineSPHelper

/**
 * description: 个性化内容推荐管理页
 */
@Route(path = "/mine/mine_personal_recommend_set")
class MinePersonalRecommendSetActivity : BaseActivity() {

    override fun makeBinding(): ViewBinding =
        MineActivityPersonalRecommendSetBinding.inflate(layoutInflater)

    override val layoutId: Int = R.layout.mine_activity_personal_recommend_set

    val binding: MineActivityPersonalRecommendSetBinding
        get() = _binding as MineActivityPersonalRecommendSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.switchPersonalRecommend.isChecked = MineSPHelper.personalRecommendSet
        binding.bottomLayout.onBlockClick {
            // This branch leaves the switch and the stored flag unchanged, and the actual turning
            // off is left to MinePersonalRecommendConfirmListener.
            if (binding.switchPersonalRecommend.isChecked) {
                createCommonDialog(this,
                    DialogData(title = "关闭提醒", content = "您确认要关闭个性化内容推荐吗？", confirmName = "继续关闭"),
                    MinePersonalRecommendConfirmListener(this)
                )
            } else {
                // The switch and the stored flag are set together, so they stay equal.
                binding.switchPersonalRecommend.isChecked = true
                MineSPHelper.personalRecommendSet = true
            }
        }
    }

    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)
        mToolbarTitleView?.text = getString(R.string.personal_recommend_set_title)
        mToolbarBottomLine?.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
