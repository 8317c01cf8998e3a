/*
 * Drives ARouter routes and the app's schema helpers from the Robolectric application. A
 * whitelisted activity route must start while logged out, and a login-only route must be
 * interrupted. A scheme item's paramsCallback must add its params to parsed links, and
 * ActivitySchema.getFragment must build tab fragments with their arguments. Navigation outcomes
 * are awaited with idleUntil rather than checked right after the call.
 */
package com.lorvevan.commonmodule.router

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.AppTestSupport
import com.lorvevan.masterproject.webwrap.TabWebWrapFragment
import com.lorvevan.minemodule.MineAboutUsActivity
import com.lorvevan.minemodule.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ARouterNavigationTest : AppTestSupport() {

    /**
     * Read on each use, so it is always the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A whitelisted Activity route passes the login interceptor while logged out and starts. */
    @Test
    fun activityRouteArrivesWhileLoggedOut() {
        ARouter.getInstance().build("/mine/mine_about_us").navigation(app)
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so the loop keeps the
        // first one it gets instead of reading it a second time.
        idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(MineAboutUsActivity::class.java.name, started!!.component!!.className)
    }

    /** A route behind login is interrupted by LoginActionInterceptor while logged out. */
    @Test
    fun loginRouteIsInterruptedWhileLoggedOut() {
        var interrupted = false
        // Only onInterrupt matters here; arrival would leave the flag false and the wait would not
        // end.
        ARouter.getInstance().build("/mine/mine_code_verify").navigation(app, object : com.alibaba.android.arouter.facade.callback.NavCallback() {
            override fun onArrival(postcard: com.alibaba.android.arouter.facade.Postcard?) {}
            override fun onInterrupt(postcard: com.alibaba.android.arouter.facade.Postcard?) { interrupted = true }
        })
        idleUntil { interrupted }
        // Nothing was started: the interrupt stopped the route before any activity launched.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A scheme item's params callback adds its params to the links it parses. */
    @Test
    fun schemeItemParamsCallbackAddsItsParams() {
        // The item goes into the shared Schema.items list. The finally block takes off the last
        // entry, which assumes item appends, so later tests do not see it.
        Schema.item { path = "aboutUsFromTab"; routerPath = "/mine/mine_about_us"; paramsCallback { mapOf("from" to "tab") } }
        try {
            // The link carries only id=1; "from" can come only from the callback.
            assertEquals("tab", Schema.parse("xyqb://aboutUsFromTab?id=1")!!.params["from"])
        } finally {
            Schema.items.removeAt(Schema.items.lastIndex)
        }
    }

    /** Tab fragments come through ARouter with their arguments: a web URL and a native schema. */
    @Test
    fun fragmentRoutesArriveWithArguments() {
        val web = ActivitySchema.getFragment("https://m.example.com/cart?a=1", 1)
        assertTrue(web is TabWebWrapFragment)
        // The whole URL, query included, goes into the "turl" argument unchanged.
        assertEquals("https://m.example.com/cart?a=1", web!!.requireArguments().getString("turl"))
        assertTrue(web.requireArguments().getBoolean("homeTab"))

        val mine = ActivitySchema.getFragment("xyqb://my", 3)
        assertTrue(mine is MineFragment)
        assertTrue(mine!!.requireArguments().getBoolean("homeTab"))
    }
}
