/*
 * Base holder for route entries: subclasses call item during their init to fill configItemList in
 * declaration order.
 */
package com.lorvevan.commonmodule.router.scheme

import com.lorvevan.commonmodule.router.SchemaItem

open class SchemeConfigItem {
    val configItemList = mutableListOf<SchemaItem>()

    /**
     * Each call creates a new SchemaItem, applies the closure to it and appends the result.
     */
    fun item(closure: SchemaItem.() -> Unit) {
        val schemaItem = SchemaItem()
        schemaItem.closure()
        configItemList.add(schemaItem)
    }
}
