/*
 * Route action whose run ignores the item and context and returns at once.
 */
package com.lorvevan.commonmodule.router.aciton

import android.content.Context
import com.lorvevan.commonmodule.router.SchemaItem

class UnNormalWebSchemaAction : SchemaAction {
    @Throws(Exception::class)
    override fun run(context: Context?, item: SchemaItem, fromOther: Boolean) {
    }
}
