package com.lorvevan.commonmodule.service.home.wrap

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.home.HomeModuleService

// ARouter looks this class up by name, so the name must stay as it is
class `HomeModuleServiceImplWrap$$ARouter$$Autowired`: ISyringe {

    /**
     * Fills the @Autowired service with the provider registered under "/home/home_service";
     * when the path does not resolve, service stays uninitialized.
     */
    override fun inject(target: Any) {
        val wrap = target as HomeModuleServiceImplWrap
        (ARouter.getInstance().build("/home/home_service").navigation() as? HomeModuleService)?.let { wrap.service = it }
    }
}
