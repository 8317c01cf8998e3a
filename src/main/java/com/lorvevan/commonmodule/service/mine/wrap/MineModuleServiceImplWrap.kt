/*
 * Gives other modules the mine tab Fragment and forwards verification and settings calls to
 * MineModuleService. ARouter injects that service by its path when the object is first used.
 */
package com.lorvevan.commonmodule.service.mine.wrap

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.mine.MineModuleService

/**
 * 提供给外层使用封装类
 */
object MineModuleServiceImplWrap {

    @Autowired(name = "/mine/mine_service")
    lateinit var service:MineModuleService
    /**
     * Must run before onVerifySuccess or startSettingInfoActivity, since both read the lateinit
     * service.
     */
    init {
        ARouter.getInstance().inject(this)
    }
    /**mine Tab */
    fun getMineFragment(): Fragment? {
        // Returns null when the route result is not a Fragment.
        return ARouter.getInstance().build("/mine/mine_fragment").navigation() as? Fragment
    }

    /**校验成功后回调 */
    fun onVerifySuccess(source: String) {
         service.onVerifySuccess(source)
    }

    /**启动设置资料页 */
    fun startSettingInfoActivity(context: Context) {
       service.startSettingInfoActivity(context)
    }


}
