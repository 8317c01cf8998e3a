/*
 * Tests the splash screen: the first-launch privacy prompt, the countdown to main once the user
 * has agreed, and a declined prompt. launch resolves the launcher intent from the manifest.
 * privacyDialog returns the latest dialog only while it is showing. mainStartedBy pops the
 * activity's next start and keeps it only if it targets MainActivity. The countdown test swaps
 * RxJava's computation scheduler for a TestScheduler and io for trampoline, then resets them in
 * finally, so time is moved by hand and no other test inherits the handlers.
 */
package com.lorvevan.masterproject

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.homemodule.HomeFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import com.prohx.mall.wpr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTestSupport() {

    /** Opens the app as the launcher does: the MAIN/LAUNCHER intent resolved from the manifest. */
    private fun launch(scheme: String? = null): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The non-null assertion fails the test if the manifest declares no launcher activity.
        // setClassName then makes the intent explicit to the resolved activity.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(info.packageName, info.name)
        scheme?.let { intent.putExtra("boot_up_with_scheme_value", it) }
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun privacyDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun mainStartedBy(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }

    @Test
    fun firstLaunchAsksPrivacyThenAgreeOpensMainWithHomeTab() {
        val splash = launch()
        idle()
        val dialog = privacyDialog()!!
        val content = dialog.findViewById<TextView>(R.id.privacySecurityContent)
        // The dialog text must contain both agreement names.
        assertTrue(content.text.contains("用户服务协议") && content.text.contains("用户隐私政策"))
        dialog.findViewById<TextView>(R.id.privacySecurityConfirmBtn).performClick()
        idle()
        // Agreeing stores mode 1 and clears the first-launch flag.
        assertEquals(1, CommonSPHelper.userAgreePrivacyMode)
        assertFalse(CommonSPHelper.firstLaunchApp)
        assertFalse(dialog.isShowing)
        val toMain = mainStartedBy(splash)!!
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment }
    }

    @Test
    fun agreedLaunchCountsDownThenOpensMainWithTheExtras() {
        // Stored state of a user who agreed before, so no dialog shows and the countdown runs
        // instead.
        CommonSPHelper.firstLaunchApp = false
        CommonSPHelper.userAgreePrivacyMode = 1
        // the countdown's clock, in this test only
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val splash = launch("xyqb://home")
            idle()
            assertNull(privacyDialog())
            // At 999 ms nothing has started. One more millisecond reaches 1000 ms and main starts,
            // so the countdown lasts exactly one second of scheduler time.
            clock.advanceTimeBy(999, TimeUnit.MILLISECONDS)
            idle()
            assertNull(mainStartedBy(splash))
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
            idle()
            val toMain = mainStartedBy(splash)!!
            // The scheme given to launch is forwarded to main in the same extra.
            assertEquals("xyqb://home", toMain.getStringExtra("boot_up_with_scheme_value"))
            assertTrue(splash.isFinishing)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun decliningEntersTheAppButAsksAgainNextLaunch() {
        val first = launch()
        idle()
        privacyDialog()!!.findViewById<TextView>(R.id.privacySecurityCancelBtn).performClick()
        idle()
        // Declining stores 0, yet main is still started.
        assertEquals(0, CommonSPHelper.userAgreePrivacyMode)
        assertNotNull(mainStartedBy(first))

        val second = launch()
        idle()
        assertNotNull(privacyDialog())
        // More than a second of wall-clock time passes while the dialog is shown again, and main
        // must still not have started.
        Thread.sleep(1100)
        idle()
        assertNull(mainStartedBy(second))
    }
}
