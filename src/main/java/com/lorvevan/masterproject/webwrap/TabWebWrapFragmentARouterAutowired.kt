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
        val service = ARouter.getInstance().navigation(SerializationService::class.java)
        serializationService = service
        val substitute = target as TabWebWrapFragment

        if (service != null) {
            // Needs the "viewModel" argument as JSON; a missing arguments bundle throws here.
            substitute.viewModel = service.json2Object(substitute.arguments!!.getString("viewModel"), MainViewModel::class.java)
        } else {
            // Without a serialization service the field stays uninitialised, and reading it later
            // throws.
            Log.e("ARouter::","You want automatic inject the field 'viewModel' in class 'TabWebWrapFragment' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
