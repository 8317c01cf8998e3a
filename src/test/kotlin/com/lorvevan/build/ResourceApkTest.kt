/*
 * Checks, with a plain Application in place of the manifest's, that the app's resources load: the
 * package name, one string id shared by the app and commonmodule R classes, and AppTheme mapping
 * the material colorPrimary attribute to the app's colorPrimary color.
 */
package com.lorvevan.build

import android.app.Application
import android.util.TypedValue
import com.prohx.mall.wpr.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resource apk that aapt makes from src/main/res reaches Robolectric with the app's manifest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceApkTest {
    @Test
    fun appThemeAndBothRClassesResolve() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.prohx.mall.wpr", app.packageName)
        assertEquals(R.string.app_name, com.lorvevan.commonmodule.R.string.app_name)
        val theme = app.resources.newTheme().apply { applyStyle(R.style.AppTheme, true) }
        val value = TypedValue()
        // With resolveRefs true, value.data holds the final color rather than a reference to it.
        theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true)
        assertEquals(app.getColor(R.color.colorPrimary), value.data)
    }
}
