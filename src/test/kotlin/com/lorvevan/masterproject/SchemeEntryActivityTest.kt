/*
 * Tests how deep links enter the app. SchemeEntryActivity reads a link from the intent's extra or
 * data and finishes, and ActivitySchema maps xyqb and web links to screens. Targets that need
 * login send the user to LoginActivity with the blocked route, and unknown or malformed links
 * reach SchemaErrorActivity. A start without the main screen goes through SplashActivity first.
 * Started screens are read from the application's shadow via nextStarted, and startMain drains the
 * starts MainActivity makes during setup so they are not taken for the link's.
 */
package com.lorvevan.masterproject

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.router.ActivitySchema
import com.lorvevan.commonmodule.router.SchemaErrorActivity
import com.lorvevan.commonmodule.webview.WebBrowserActivity
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.minemodule.MineAboutUsActivity
import com.lorvevan.minemodule.MinePersonalRecommendSetActivity
import com.prohx.mall.wpr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchemeEntryActivityTest : AppTestSupport() {

    /**
     * A getter, so the application is looked up on each access rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The next screen the app starts (routes pass ARouter's interceptor thread first). */
    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // Polls, popping one recorded intent per attempt, until one exists, and returns it.
        idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun open(main: MainActivity, link: String): Intent {
        ActivitySchema.startActivity(main, link)
        return nextStarted()
    }

    private fun startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { while (shadowOf(app).nextStartedActivity != null) Unit }

    private fun openScheme(intent: Intent) =
        Robolectric.buildActivity(SchemeEntryActivity::class.java, intent).setup().get()
            .also { assertTrue(it.isFinishing) }

    @Test
    fun deepLinkByDataOrExtraOpensItsScreen() {
        startMain()
        openScheme(Intent(Intent.ACTION_VIEW, Uri.parse("xyqb://aboutUs")))
        val aboutUs = nextStarted()
        assertEquals(MineAboutUsActivity::class.java.name, aboutUs.component?.className)
        Robolectric.buildActivity(MineAboutUsActivity::class.java, aboutUs).setup()
        // the extra wins over the data
        openScheme(Intent(Intent.ACTION_VIEW, Uri.parse("xyqb://nosuch")).putExtra("boot_up_with_scheme_value", "xyqb://aboutUs"))
        assertEquals(MineAboutUsActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun unknownSchemeOpensTheErrorPageWhoseButtonGoesBack() {
        openScheme(Intent(Intent.ACTION_VIEW, Uri.parse("xyqb://nosuch")))
        val intent = nextStarted()
        assertEquals(SchemaErrorActivity::class.java.name, intent.component?.className)
        val error = Robolectric.buildActivity(SchemaErrorActivity::class.java, intent).setup().get()
        // The error page must show the app's normal scheme error text, and its button must finish
        // the page.
        assertEquals(app.getString(R.string.common_scheme_error_page_normal_text),
            error.findViewById<TextView>(R.id.tv_error_info).text.toString())
        error.findViewById<TextView>(R.id.tv_error).performClick()
        assertTrue(error.isFinishing)
    }

    @Test
    fun linksBehindLoginAskForItFirstThenOpenTheirScreens() {
        val main = startMain()
        assertEquals(LoginActivity::class.java.name, open(main, "xyqb://login").component?.className)
        // Both a web link and a login-only xyqb link are blocked while logged out. Each login
        // intent carries the route that was blocked, and the web link's route is the web view
        // route.
        for ((link, path) in listOf("https://shop.example/goods?id=7" to "/common/open_webview",
                "xyqb://personalRecommendSet" to "/mine/mine_personal_recommend_set")) {
            val login = open(main, link)
            assertEquals(LoginActivity::class.java.name, login.component?.className)
            assertEquals(path, login.getStringExtra("callBackPath"))
        }

        // Setting the common token alone is enough for these routes to pass once the user counts
        // as logged in.
        CommonSPHelper.commonToken = "token-of-a-session"
        val web = open(main, "https://shop.example/goods?id=7")
        assertEquals(WebBrowserActivity::class.java.name, web.component?.className)
        // The web link reaches the browser whole, query included, in the turl extra.
        assertEquals("https://shop.example/goods?id=7", web.getStringExtra("turl"))
        assertEquals(MinePersonalRecommendSetActivity::class.java.name, open(main, "xyqb://personalRecommendSet").component?.className)
        assertEquals(WebBrowserActivity::class.java.name, open(main, "xyqb://blankWeb").component?.className)
    }

    @Test
    fun linkParamsKeepWebAddressesAndEncodedSeparatorsAndAMalformedOneGoesToTheErrorPage() {
        val main = startMain()
        // A query value containing a scheme and slashes is kept whole in its extra.
        val about = open(main, "xyqb://aboutUs?from=https://shop.example/")
        assertEquals(MineAboutUsActivity::class.java.name, about.component?.className)
        assertEquals("https://shop.example/", about.getStringExtra("from"))
        // %26 and %3D are decoded only after the query is split, so title becomes A&B=C and no
        // parameter B appears.
        val titled = open(main, "xyqb://aboutUs?title=A%26B%3DC")
        assertEquals("A&B=C", titled.getStringExtra("title"))
        assertFalse(titled.hasExtra("B"))
        // A lone % without two hex digits after it cannot be decoded, so the link goes to the
        // error page instead.
        assertEquals(SchemaErrorActivity::class.java.name, open(main, "xyqb://aboutUs?title=100%").component?.className)
    }

    @Test
    fun schemeWithoutMainScreenGoesThroughSplashAndIsReplayed() {
        // a fresh start: the main screen has not been created
        ActivityStackManager.updateRootActivityStatus(false, MainActivity::class.java)
        openScheme(Intent(Intent.ACTION_VIEW, Uri.parse("xyqb://aboutUs")))
        val splash = nextStarted()
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        // The splash gets the link in the same extra key SchemeEntryActivity reads.
        assertEquals("xyqb://aboutUs", splash.getStringExtra("boot_up_with_scheme_value"))
        // the splash hands its extras on to the main screen, which opens the link
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(splash.extras!!)).setup()
        assertEquals(MineAboutUsActivity::class.java.name, nextStarted().component?.className)
    }
}
