/*
 * Registers this MineModuleService implementation with ARouter under the path /mine/mine_service,
 * so other modules can look it up by that path. Its startSettingInfoActivity and init methods have
 * empty bodies.
 */
package com.lorvevan.minemodule.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.commonmodule.service.mine.MineModuleService

@Route(path = "/mine/mine_service")
class MineModuleServiceImpl: MineModuleService {

    override fun startSettingInfoActivity(context: Context) {
    }

    override fun onVerifySuccess(source: String) {
        TODO("Not yet implemented")
    }

    override fun init(context: Context?) {
    }
}
