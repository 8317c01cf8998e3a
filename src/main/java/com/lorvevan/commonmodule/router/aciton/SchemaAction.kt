/*
 * Contract that every route action implements; fromOther defaults to false when callers leave it
 * out.
 */
package com.lorvevan.commonmodule.router.aciton

import android.content.Context
import com.lorvevan.commonmodule.router.SchemaItem

interface SchemaAction {
    @Throws(Exception::class)
    fun run(context: Context?, item: SchemaItem, fromOther: Boolean = false)
}
