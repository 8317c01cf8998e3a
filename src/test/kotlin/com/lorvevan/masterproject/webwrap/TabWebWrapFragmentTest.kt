package com.lorvevan.masterproject.webwrap

import android.webkit.WebView
import android.widget.LinearLayout
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.masterproject.MainActivity
import com.prohx.mall.wpr.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class TabWebWrapFragmentTest : AppTestSupport() {

    /**
     * Set by the starter before the tests run; the !! fails at once when the address is missing.
     */
    private val base = System.getProperty("lorvevan.apiBaseUrl")!!

    private fun post(path: String, body: String): JSONObject {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Every reply wraps its payload in data; a 4xx or 5xx status makes inputStream throw.
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    /** Logs a new user in on the backend (captcha, SMS code) and stores the session as the app does. */
    private fun logIn(phone: String) {
        val captcha = post("api/wpr/v1/user/gtCaptcha", "\"$phone\"")
        val challenge = captcha.getString("challenge")
        // The SHA-256 digest is 32 bytes, printed as 64 lowercase hex characters.
        val validate = MessageDigest.getInstance("SHA-256").digest("$challenge|validate".toByteArray())
            .joinToString("") { "%02x".format(it) }
        post("api/wpr/v1/user/verifyGtAndPhone", JSONObject().put("phone", phone).put("geetest_challenge", challenge)
            .put("uniqueKey", captcha.getString("uniqueKey")).put("geetest_validate", validate)
            .put("geetest_seccode", "$validate|jordan").toString())
        val login = post("api/wpr/v1/user/fastLoginBySmsCode",
            JSONObject().put("phone", phone).put("code", backend.lastSmsCode(phone)).toString())
        CommonSPHelper.commonToken = login.getString("token")
        // The token goes to both stores, as a normal login would leave it.
        LoginModuleServiceImplWrap.updateUserLoginData(login.getString("token"), login.getString("refreshToken"))
    }

    @Test
    fun ordersTabLoadsTheTranslatedUrlAndReloadsAfterLogin() {
        val phone = newPhone()
        logIn(phone)
        // Kept to notice the silent refresh below.
        val firstToken = CommonSPHelper.commonToken
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<LinearLayout>(R.id.mainTabView)
        // the tabs come from the backend and the session is refreshed silently
        idleUntil { tabs.childCount == 4 && CommonSPHelper.commonToken != firstToken }
        // Index 2 is the third of the four tabs, the orders tab.
        tabs.getChildAt(2).performClick()
        idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabWebWrapFragment>().single()
        val webView = tab.requireView().findViewById<WebView>(R.id.webView)
        // the backend's translation: its own page gets the user's token
        val expected = "${base}h5/orders?token=" + URLEncoder.encode(backend.tokenOf(phone), "UTF-8")
        idleUntil { shadowOf(webView).lastLoadedUrl == expected }
        // after a login the page is translated and loaded again
        webView.loadUrl("about:blank")
        RxBus.post(LoginCompleteEvent())
        idleUntil { shadowOf(webView).lastLoadedUrl == expected }
    }
}
