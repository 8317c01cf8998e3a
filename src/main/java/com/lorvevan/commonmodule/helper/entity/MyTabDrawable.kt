/*
 * Holds a tab's normal and active icon drawables; either may be absent.
 */
package com.lorvevan.commonmodule.helper.entity

import android.graphics.drawable.Drawable

class MyTabDrawable(
    val imgDrawable: Drawable? = null,
    val imgActiveDrawable: Drawable? = null
)
