/*
 * Checks that InputMethodUtils does not keep an EditText reachable once the keyboard has been
 * asked for on another view.
 */
package com.lorvevan.basemodule.utils

import android.widget.EditText
import com.lorvevan.AppTestSupport
import java.lang.ref.WeakReference
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InputMethodUtilsTest : AppTestSupport() {

    /**
     * Made in its own function so no local variable of the test keeps the first view reachable.
     */
    private fun showOnNewView(): WeakReference<EditText> {
        val view = EditText(RuntimeEnvironment.getApplication())
        InputMethodUtils.setImeVisibility(view, true)
        return WeakReference(view)
    }

    /** Asking for the keyboard on a second view lets go of the first one. */
    @Test
    fun secondViewReleasesTheFirst() {
        val first = showOnNewView()
        InputMethodUtils.setImeVisibility(EditText(RuntimeEnvironment.getApplication()), true)
        // Collection is not immediate, so up to 20 rounds of gc with 20 ms pauses, about 400 ms in
        // all, are allowed before the assertion.
        for (i in 0 until 20) {
            if (first.get() == null) break
            System.gc()
            Thread.sleep(20)
        }
        assertNull(first.get())
    }
}
