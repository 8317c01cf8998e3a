package com.lorvevan.commonmodule.service.login.wrap

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.login.LoginModuleService

// ARouter looks this class up by name, so the name must stay as it is
class `LoginModuleServiceImplWrap$$ARouter$$Autowired`: ISyringe {

    /**
     * Fills the @Autowired service with the provider registered under "/login/login_service";
     * when the path does not resolve, service stays uninitialized.
     */
    override fun inject(target: Any) {
        val wrap = target as LoginModuleServiceImplWrap
        (ARouter.getInstance().build("/login/login_service").navigation() as? LoginModuleService)?.let { wrap.service = it }
    }
}
