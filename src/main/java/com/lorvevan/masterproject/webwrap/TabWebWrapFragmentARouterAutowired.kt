package com.lorvevan.masterproject.webwrap

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.masterproject.viewmodel.MainViewModel

// ARouter looks this class up by name, so the name must stay as it is
class `TabWebWrapFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Runs on every injection and replaces the cached service each time.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The view model comes from the fragment component, not from the route arguments.
        val substitute = target as TabWebWrapFragment
    }
}
