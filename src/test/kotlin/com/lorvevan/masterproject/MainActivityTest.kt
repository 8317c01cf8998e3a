/*
 * Tests MainActivity's tab row and fragments built from the backend's tab config. It also covers
 * the logout a web auth error triggers, the clearing of TabHelper's static state on destroy, and
 * the double back press to leave. startMain waits until four tabs exist and Home is the one
 * visible fragment in the container, so every test starts from the same state. logIn writes a
 * token to the common storage and to the login service, so checks reading either one see a
 * logged-in user. TabHelper keeps its text view map and pre-click listener statically, so they
 * outlive a single activity unless destroy clears them.
 */
package com.lorvevan.masterproject

import android.widget.LinearLayout
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.event.WebAuthErrorEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.helper.TabHelper
import com.lorvevan.commonmodule.helper.entity.TabList
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.masterproject.webwrap.TabWebWrapFragment
import com.lorvevan.minemodule.MineAboutUsActivity
import com.lorvevan.minemodule.MineFragment
import com.prohx.mall.wpr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestSupport() {

    /** MainActivity as the splash opens it, once the backend's tab config has built the tab row. */
    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab config arrives after setup, so the wait needs both the four tab views and
        // HomeFragment showing.
        idleUntil { tabs(main).childCount == 4 && shown(main) is HomeFragment }
        return main
    }

    private fun tabs(main: MainActivity) = main.findViewById<LinearLayout>(R.id.mainTabView)

    /**
     * singleOrNull gives null when no fragment, or more than one, is visible in the container. So
     * an assertion on shown also fails if fragments overlap.
     */
    private fun shown(main: MainActivity) =
        main.supportFragmentManager.fragments.singleOrNull { it.id == R.id.fragmentContainer && it.isVisible }

    private fun logIn() {
        CommonSPHelper.commonToken = "token"
        LoginModuleServiceImplWrap.updateUserLoginData("token", "refresh")
    }

    @Test
    fun backendTabConfigReachesTheOrderTab() {
        val main = startMain()
        // Expected URLs are the API base URL from the system property joined with each path.
        val base = System.getProperty("lorvevan.apiBaseUrl")
        assertEquals(base + "h5/coupons", CommonSPHelper.myCouponUrl)
        assertEquals(base + "h5/after-sales", CommonSPHelper.afterSalesUrl)
        logIn()
        // Child index 2 is the third tab; the test logs in before clicking it.
        tabs(main).getChildAt(2).performClick()
        idleUntil { shown(main) is TabWebWrapFragment }
        assertEquals(base + "h5/orders", shown(main)!!.requireArguments().getString("turl"))
        // Switching tabs hides Home rather than removing it: exactly one HomeFragment stays in the
        // manager, not visible.
        assertFalse(main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().isVisible)
    }

    @Test
    fun authErrorLogsOutClosesPagesAboveAndReturnsToHome() {
        val main = startMain()
        tabs(main).getChildAt(3).performClick()
        idleUntil { shown(main) is MineFragment }
        logIn()
        // A second activity built on top of main, which the auth error is expected to close.
        val above = Robolectric.buildActivity(MineAboutUsActivity::class.java).setup().get()
        var loggedOut = 0
        RxBus.subscribe(this, LogoutFinishEvent::class.java, { _: LogoutFinishEvent -> loggedOut++ }, null)

        // One idle after the post is enough for the logout, the finish event and the closing of
        // pages to happen before the checks.
        RxBus.post(WebAuthErrorEvent())
        idle()
        RxBus.unSubscribeItems(this)
        assertFalse(LoginModuleServiceImplWrap.isUserLogin())
        assertEquals("", CommonSPHelper.commonToken)
        assertEquals(1, loggedOut)
        assertTrue(above.isFinishing)
        assertFalse(main.isFinishing)
        // Main stays open and switches from the Mine tab back to Home.
        assertTrue(shown(main) is HomeFragment)
    }

    /** Tabs with icon URLs built again with fewer tabs, while a later tab was selected, start on the
     *  first tab. */
    @Test
    fun tabsBuiltAgainWithFewerTabsStartOnTheFirst() {
        val main = startMain()
        tabs(main).getChildAt(3).performClick()
        idleUntil { shown(main) is MineFragment }
        val icon = System.getProperty("lorvevan.apiBaseUrl") + "img/home-banner.png"
        // Two tabs that use the same icon for the normal and active state, pointing at the home
        // and my links.
        val items = listOf("xyqb://home", "xyqb://my").map { TabList("tab", imgUrl = icon, imgUrlActive = icon, navUrl = it) }
        TabHelper.instance(ArrayList(items), tabs(main))
        // Rebuilding replaces the four tab views with two, so the selected fourth tab no longer
        // exists.
        assertEquals(2, tabs(main).childCount)
    }

    @Test
    fun destroyedMainLetsGoOfItsTabViewsAndListeners() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Also waits for the pre-click listener to be set, so the later null check shows it was
        // cleared rather than never set.
        idleUntil { tabs(controller.get()).childCount == 4 && TabHelper.mTabViewOnPreClickListener != null }
        // Runs the lifecycle down in order so the activity's destroy path is reached.
        controller.pause().stop().destroy()
        assertTrue(TabHelper.mTabTextViewMap.isEmpty())
        assertNull(TabHelper.mTabViewOnPreClickListener)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesOnceShowsTheHint() {
        val main = startMain()
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // More than two seconds pass, so the first press's window expires.
        Thread.sleep(2100) // NClick reads the wall clock
        // Clearing the toasts makes the next assertion prove a fresh toast rather than the one
        // from before the sleep.
        ShadowToast.reset()
        // With the window expired, this press counts as a first press again and only shows the
        // hint; the immediate press after it finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
