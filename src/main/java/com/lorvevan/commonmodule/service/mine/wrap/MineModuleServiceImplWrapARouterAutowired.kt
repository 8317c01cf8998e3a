package com.lorvevan.commonmodule.service.mine.wrap

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.mine.MineModuleService

// ARouter looks this class up by name, so the name must stay as it is
class `MineModuleServiceImplWrap$$ARouter$$Autowired`: ISyringe {

    /**
     * Fills the @Autowired service with the provider registered under "/mine/mine_service";
     * when the path does not resolve, service stays uninitialized.
     */
    override fun inject(target: Any) {
        val wrap = target as MineModuleServiceImplWrap
        (ARouter.getInstance().build("/mine/mine_service").navigation() as? MineModuleService)?.let { wrap.service = it }
    }
}
