package com.lorvevan.masterproject

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.basemodule.log.logI
import com.lorvevan.commonmodule.router.ActivitySchema
import com.lorvevan.commonmodule.router.Schema

/**
 *  @desc 做scheme解析用
 */
@Route(path = "/app/open_scheme")
class SchemeEntryActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // The extra takes priority over the intent's data URI.
        val schemaValue = intent.getStringExtra("boot_up_with_scheme_value") ?: intent.dataString
        intent.getStringExtra("boot_up_with_right_dialog_value")
        logI("zzll", "startActivitySchema schemaValue = $schemaValue")
        // Only a local schema is opened; this trampoline closes either way.
        if (Schema.isLocalSchemaProtocol(schemaValue)) {
            ActivitySchema.startActivity(this, schemaValue)
        }
        finish()
    }

    /**
     * Passing zero to both animations removes the exit transition, matching the zero-animation
     * entry in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

}
