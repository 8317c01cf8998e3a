package com.lorvevan.minemodule

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.ViewStateDispatcher
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.widgets.VerifyCodeView
import com.lorvevan.loginmodule.data.CaptchasNewParams
import com.lorvevan.loginmodule.data.LoginRequestParamsData
import com.lorvevan.loginmodule.model.LoginRepository
import com.lorvevan.loginmodule.service.LoginSPHelper
import com.lorvevan.loginmodule.verify.SenseVerify
import com.lorvevan.masterproject.MainActivity
import com.prohx.mall.wpr.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : AppTestSupport() {

    /**
     * Logs a fresh user in without the login screen: the app's captcha helper (GT3 stand-in) and
     * login repository against the backend, then the tokens stored through the app's own stores.
     */
    private fun logIn(): String {
        val phone = newPhone()
        val repository = LoginRepository()
        val login = runBlocking {
            val entity = repository.getGeetestCheck(phone)!!
            var params: CaptchasNewParams? = null
            // startCustomFlow must call back before it returns, or params!! throws below.
            SenseVerify(RuntimeEnvironment.getApplication()) { _, _, p -> params = p }.startCustomFlow(1, "gt", entity)
            // The SMS request needs the phone on the captcha params.
            repository.getSmsCode(params!!.apply { this.phone = phone })
            repository.getLoginBySmsCode(LoginRequestParamsData(phone, backend.lastSmsCode(phone)!!))!!
        }
        // Stored where the login screen would store them, so every screen sees a logged-in user.
        LoginModuleServiceImplWrap.updateUserLoginData(login.token!!, login.refreshToken!!)
        CommonSPHelper.commonToken = login.token!!
        CommonSPHelper.commonPhoneNum = login.phoneNo!!
        return phone
    }

    /**
     * For example 12345678901 gives 123****8901.
     */
    private fun masked(phone: String) = phone.take(3) + "****" + phone.takeLast(4)

    /** MainActivity as the app opens it, switched to its fourth tab (the mine tab). */
    private fun openMineTab(): Pair<MainActivity, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<LinearLayout>(R.id.mainTabView)
        // Tabs arrive asynchronously; index 3 is the fourth, the mine tab.
        idleUntil { tabs.childCount == 4 }
        tabs.getChildAt(3).performClick()
        idle()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        return main to fragment
    }

    /** Lays the list out and returns its row views (the RecyclerView draws nothing by itself here). */
    private fun rows(fragment: MineFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvMineRecyclerView)
        // A fixed 1080 by 8000 px is tall enough to lay out the rows these tests read; rows below
        // 8000 px would not appear.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first, so texts keep each group's child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun allTexts(fragment: MineFragment) = rows(fragment).flatMap { texts(it) }

    private fun confirmLatestDialog() {
        idle()
        // Always the newest dialog, so call it only after the action that opens one; with no
        // dialog this throws.
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorvevan.commonmodule.R.id.dialogCommonBottomConfirm).performClick()
        idle()
    }

    @Test
    fun loggedOutShowsTheLoginHeaderWithoutAccountRows() {
        val (_, fragment) = openMineTab()
        val texts = allTexts(fragment)
        assertTrue(texts.contains("点击注册/登录"))
        assertTrue(texts.containsAll(listOf("我的服务", "个性化管理推荐", "关于我们")))
        assertFalse(texts.contains("注销账号"))
        // No row holds the logout button while logged out.
        assertTrue(rows(fragment).none { it.findViewById<View>(R.id.tvLogoutBtn) != null })
    }

    @Test
    fun loggedInShowsPhoneCouponsAndAccountRowsThenLogsOut() {
        val phone = logIn()
        val (_, fragment) = openMineTab()
        // The masked phone appears only once the user data has loaded.
        idleUntil { allTexts(fragment).contains(masked(phone)) }
        val header = rows(fragment).first()
        // A new user starts with no coupons.
        assertEquals("0", header.findViewById<TextView>(R.id.tvCouponNum).text.toString())
        assertTrue(allTexts(fragment).contains("注销账号"))

        var loggedOut = 0
        // Subscribed under this test object, so unSubscribeItems below removes exactly this
        // listener.
        RxBus.subscribe(this, LogoutFinishEvent::class.java, { _: LogoutFinishEvent -> loggedOut++ }, null)
        rows(fragment).mapNotNull { it.findViewById<View>(R.id.tvLogoutBtn) }.single().performClick()
        confirmLatestDialog()
        idleUntil { loggedOut == 1 }
        RxBus.unSubscribeItems(this)
        // Logout clears both sides: the backend forgets the token and the local stores are
        // emptied.
        assertNull(backend.tokenOf(phone))
        assertFalse(CommonSPHelper.isUserLogin())
        assertEquals("", LoginSPHelper.token)
        val texts = allTexts(fragment)
        assertTrue(texts.contains("点击注册/登录"))
        assertFalse(texts.contains("注销账号"))
    }

    /** A code view made for four digits and then set to six takes six and completes on the sixth. */
    @Test
    fun codeViewSetFromFourToSixDigitsCompletesOnSix() {
        // The XML sets four; raising it in code must change both the accepted length and the
        // completion point.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.inputMaxCount, "4").build()
        val view = VerifyCodeView(Robolectric.buildActivity(Activity::class.java).setup().get(), attrs)
        var completed = 0
        view.inputCompleteListener = object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() { completed++ }
            override fun invalidContent() {}
        }
        view.maxInputCount = 6
        view.editText.setText("123456")
        assertEquals("123456", view.editContent)
        // Completion fires once, on the sixth digit, not on the fourth.
        assertEquals(1, completed)
    }

    @Test
    fun accountCancelFromTheRowThroughTheSmsCheckLogsOut() {
        val phone = logIn()
        val (main, fragment) = openMineTab()
        idleUntil { allTexts(fragment).contains("注销账号") }
        // The click target is the row's content view, not the row itself.
        rows(fragment).single { texts(it).contains("注销账号") }.findViewById<View>(R.id.tvMainContent).performClick()
        // ARouter's interceptor runs on its own thread before the screen opens.
        var cancelIntent: Intent? = null
        idleUntil {
            cancelIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            cancelIntent != null
        }
        assertEquals(MineAccountCancelActivity::class.java.name, cancelIntent!!.component?.className)

        val cancel = Robolectric.buildActivity(MineAccountCancelActivity::class.java, cancelIntent).setup().get()
        cancel.findViewById<View>(R.id.tvConfirmCancel).performClick()
        confirmLatestDialog()
        // Every start is listed, the account-cancel screen's too: wait until the newest is the verify screen.
        var verifyIntent: ShadowActivity.IntentForResult? = null
        idleUntil {
            verifyIntent = shadowOf(cancel).peekNextStartedActivityForResult()
            verifyIntent?.intent?.component?.className == MineCodeVerifyActivity::class.java.name
        }
        assertEquals(1001, verifyIntent!!.requestCode)

        val verify = Robolectric.buildActivity(MineCodeVerifyActivity::class.java, verifyIntent!!.intent).setup().get()
        // Waits until the code is sent and the resend button is disabled.
        idleUntil { backend.lastSmsCode(phone) != null && !verify.binding.tvGetSmsCode.isEnabled }
        assertEquals("验证码已发送至  ${masked(phone)}", verify.binding.tvTitle2.text.toString())
        // A wrong code: the server's message, and the screen stays.
        val right = backend.lastSmsCode(phone)!!
        // Any other code is wrong; 111111 is used only when the real code is 000000.
        verify.binding.smsCodeInput.getEditText().setText(if (right == "000000") "111111" else "000000")
        idleUntil { verify.binding.tvErrorTip.visibility == View.VISIBLE }
        assertEquals("验证码错误", verify.binding.tvErrorTip.text.toString())
        assertFalse(verify.isFinishing)

        // Entering the right code submits it without a button press.
        verify.binding.smsCodeInput.getEditText().setText(right)
        idleUntil { verify.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // Robolectric does not pass results between activities, so the result is handed to the
        // cancel screen by hand.
        shadowOf(cancel).receiveResult(verifyIntent!!.intent, Activity.RESULT_OK, null)
        // A last confirmation dialog follows the successful check.
        confirmLatestDialog()
        assertTrue(cancel.isFinishing)
        assertFalse(CommonSPHelper.isUserLogin())
        assertNull(backend.tokenOf(phone))
        idle()
        assertFalse(allTexts(fragment).contains("注销账号"))
        main.finish()
    }

    /** A successful check with data to hand back returns it with RESULT_OK. */
    @Test
    fun codeVerifySuccessHandsBackItsResultData() {
        logIn()
        val verify = Robolectric.buildActivity(MineCodeVerifyActivity::class.java).setup().get()
        // Set before the success state, so finishing hands it back.
        verify.resultData = Intent().putExtra("cancelled", true)
        // The success state is dispatched directly, with no network call.
        ViewStateDispatcher(5, verify).onChanged(LoadStateData.Success())
        assertTrue(verify.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertTrue(shadowOf(verify).resultIntent.getBooleanExtra("cancelled", false))
    }
}
