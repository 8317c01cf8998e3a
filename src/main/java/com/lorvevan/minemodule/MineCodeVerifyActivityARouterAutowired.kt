package com.lorvevan.minemodule

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name, so the name must stay as it is
class `MineCodeVerifyActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as MineCodeVerifyActivity

        // Reads the "source" extra straight from the intent; null if it was not passed.
        activity.sourceName = activity.intent.getStringExtra("source")
    }
}
