/*
 * Opens WebBrowserActivity the way the open-webview route does, then drives its WebView through
 * Robolectric's shadow: history and Back, URL loading rules, the prompt-based JS bridge, page
 * permission requests and a logout event. openPage goes through CommonGlobalServiceImplWrap, takes
 * the Intent it started and builds the activity from it, so the screen reads the extras the route
 * put in. callBridge plays the page side of the bridge: it sends a JSON message through onJsPrompt
 * and parses the JSON answer left in the JsPromptResult.
 */
package com.lorvevan.commonmodule.webview

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.service.global.wrap.CommonGlobalServiceImplWrap
import com.lorvevan.masterproject.MainActivity
import com.prohx.mall.wpr.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebBrowserActivityTest : AppTestSupport() {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Opens a page the way the agreement links do: /common/open_webview with turl and title. */
    private fun openPage(url: String, title: String?): WebBrowserActivity {
        // This only records a started Intent; Robolectric does not launch it, so the activity is
        // built below from that Intent.
        CommonGlobalServiceImplWrap.openWebViewActivity(app, url, title)
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()
    }

    private val WebBrowserActivity.webView: WebView get() = findViewById(R.id.webView)

    /** Calls wprNative.method(args) as the page's injected bridge does: through prompt. */
    private fun callBridge(webView: WebView, method: String, vararg args: Any): JSONObject {
        // One type per argument, in the same order: a String is "string", a Number is "number",
        // and anything else, such as the JSONObject in the logout test, is "object".
        val types = args.map { if (it is String) "string" else if (it is Number) "number" else "object" }
        val message = JSONObject().put("bridge", "wprNative").put("method", method)
            .put("types", JSONArray(types)).put("args", JSONArray(args.toList())).toString()
        // The bridge writes its answer into this result; the empty callback ignores confirm and
        // cancel.
        val result = JsPromptResult { }
        // onJsPrompt must return true, which means the bridge took the message instead of showing
        // a prompt.
        assertTrue(shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, message, "", result))
        idle()
        return JSONObject(result.stringResult)
    }

    @Test
    fun pageOpensWithUrlAndTitleAndBackWalksHistoryBeforeClosing() {
        val activity = openPage("https://shop.example/agreement", "用户条款")
        val web = shadowOf(activity.webView)
        assertEquals("https://shop.example/agreement", web.lastLoadedUrl)
        // the given title wins over the page's own <title>
        web.webChromeClient.onReceivedTitle(activity.webView, "Agreement page")
        assertEquals("用户条款", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        // the page history the WebView keeps: the first page, then a followed link
        web.pushEntryToHistory("https://shop.example/agreement")
        web.pushEntryToHistory("https://shop.example/agreement/part2")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(1, web.goBackInvocations)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageLinksFollowTheUrlRules() {
        val activity = openPage("https://shop.example/", null)
        val client = shadowOf(activity.webView).webViewClient
        // http(s) stays in the page; another scheme goes to an outside app
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://shop.example/next"))
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:10086"))
        // The tel: link was started for a result as an ACTION_VIEW intent carrying the same URI.
        val outside = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, outside.intent.action)
        assertEquals("tel:10086", outside.intent.dataString)
        assertFalse(activity.isFinishing)
        // the blank-note page closes the screen
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://shop.example/public/blank-note/index.html"))
        assertTrue(activity.isFinishing)
        // a localhost address ends the page with RESULT_OK
        val pay = openPage("https://shop.example/pay", null)
        assertTrue(shadowOf(pay.webView).webViewClient.shouldOverrideUrlLoading(pay.webView, "http://localhost/done"))
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun bridgeCallsReachTheirEffects() {
        val activity = openPage("https://shop.example/", null)
        assertEquals(200, callBridge(activity.webView, "alert", "你好").getInt("code"))
        // The bridge's alert shows an androidx AlertDialog with the argument as its message.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("你好", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())

        // the page's own alert() shows the app's dialog too
        shadowOf(activity.webView).webChromeClient.onJsAlert(activity.webView, "https://shop.example/", "库存不足", JsPromptResult { })
        idle()
        assertEquals("库存不足", (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .findViewById<TextView>(android.R.id.message)?.text.toString())

        assertEquals(200, callBridge(activity.webView, "toast", "已复制").getInt("code"))
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())

        assertFalse(activity.isFinishing)
        assertEquals(200, callBridge(activity.webView, "closeBrowser").getInt("code"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageGetsOnlyTheHeldCameraNoLocationAndNoInsecureContent() {
        val activity = openPage("https://shop.example/", null)
        val chrome = shadowOf(activity.webView).webChromeClient
        // Camera and media permissions are granted but not audio. Of the two requested resources,
        // only video capture may be granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        var granted: List<String>? = null
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://shop.example/")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() { granted = emptyList() }
        })
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)

        var location: Pair<Boolean, Boolean>? = null
        // The callback must get allow false and retain false, so the origin is refused and not
        // remembered.
        chrome.onGeolocationPermissionsShowPrompt("https://shop.example/") { _, allow, retain -> location = allow to retain }
        assertEquals(false to false, location)

        // The page may never load http content into its https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.settings.mixedContentMode)
    }

    @Test
    fun logoutEventFromPageLogsOutOnMainScreen() {
        // Built first and left running, so a main screen exists when the page posts its logout
        // event.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        CommonSPHelper.commonToken = "token-of-a-session"
        val activity = openPage("https://shop.example/", null)
        // The event goes over the bridge as an "object" argument. The check below runs right
        // after, without waiting for a login state change.
        callBridge(activity.webView, "wprJSEvent", JSONObject().put("event", "logout"))
        assertFalse(CommonSPHelper.isUserLogin())
        assertTrue(activity.isFinishing)
    }
}
