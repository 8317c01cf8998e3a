/*
 * Gives other modules the home tab Fragment and forwards the data transfer call to the home
 * service. That service is looked up by its ARouter path.
 */
package com.lorvevan.commonmodule.service.home.wrap

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.commonmodule.service.home.HomeModuleService

object HomeModuleServiceImplWrap {

    @Autowired(name = "/home/home_service")
    lateinit var service: HomeModuleService

    /**
     * Runs on first use of the object; it fills service, and transferDataToHome needs it.
     */
    init {
        ARouter.getInstance().inject(this)
    }


    /**获取首页Tab*/
    fun getHomeFragment(): Fragment? {
        // Returns null when the route result is not a Fragment.
        return ARouter.getInstance().build("/home/home_fragment").navigation() as? Fragment
    }
    fun transferDataToHome() {
         service.transferDataToHome()
    }
}
