/*
 * Tests the login screen under Robolectric against the test backend from AppTestSupport. It covers
 * three flows: an action asked for while logged out that opens the login screen and runs after
 * login, input checks that stop the code request, and a blocked route that opens once the user
 * logs in. Each flow drives the screen in a fixed order: start, then requestCode, then
 * typeCodeAndLogin. The login button is only checked after a code was requested and typed. Login
 * state is read back from LoginSPHelper, CommonSPHelper and LoginModuleServiceImplWrap after the
 * screen finishes.
 */
package com.lorvevan.loginmodule

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.router.navigationWithCallBack
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.loginmodule.data.LoginSuccessResponseData
import com.lorvevan.loginmodule.service.LoginSPHelper
import com.lorvevan.minemodule.MineAboutUsActivity
import com.lorvevan.minemodule.MinePersonalRecommendSetActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTestSupport() {

    /**
     * Builds LoginActivity through the full setup lifecycle. A null intent gives the activity
     * Robolectric's default intent. Passing the intent another screen started replays that launch
     * with its extras, such as callBackPath.
     */
    private fun start(intent: Intent? = null): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /** Types the phone, ticks the agreement and asks for the code: captcha stand-in, then the SMS. */
    private fun requestCode(activity: LoginActivity, phone: String) {
        activity.binding.etPhoneInput.setText(phone)
        activity.binding.agreeCheckbox.isChecked = true
        activity.binding.getCodeTv.performClick()
        // The wait ends only once the backend has recorded a code for this phone and the code
        // button has become disabled. The later check of the button's changed text relies on that
        // state.
        idleUntil { backend.lastSmsCode(phone) != null && !activity.binding.getCodeTv.isEnabled }
    }

    private fun typeCodeAndLogin(activity: LoginActivity, code: String) {
        activity.binding.etCodeInput.setText(code)
        // Asserting before the click makes a failure point at the button's enabling rule rather
        // than at a login that never happens.
        assertTrue(activity.binding.loginBtn.isEnabled)
        activity.binding.loginBtn.performClick()
    }

    @Test
    fun loginFromPhoneToTokenContinuesTheAskingAction() {
        val phone = newPhone()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Sentinel for the callback. The string survives only if the action never ran, while null
        // or a response object shows it ran with that argument.
        var asked: Any? = "not called"
        var events = 0
        // Counts LoginCompleteEvent posts; one login must post exactly one. The subscription is
        // keyed by this test so it can be removed later.
        RxBus.subscribe(this, LoginCompleteEvent::class.java, { _: LoginCompleteEvent -> events++ }, null)
        // Logged out, so the action waits for the login screen.
        LoginModuleServiceImplWrap.userLoginAction(from) { asked = it }
        // nextStartedActivity pops the intent Robolectric recorded on from, so a later call
        // returns null unless a new screen was started. The final check of the test relies on
        // this.
        val opened = shadowOf(from).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component?.className)
        assertEquals("not called", asked)

        val activity = start(opened)
        requestCode(activity, phone)
        // Once a code was sent, the code button's text must start with the given prefix.
        assertTrue(activity.binding.getCodeTv.text.toString().startsWith("重新获取"))
        typeCodeAndLogin(activity, backend.lastSmsCode(phone)!!)
        // A successful login finishes the activity, so stored values are read only after that.
        idleUntil { activity.isFinishing }

        // The backend's token for this phone must reach both the login module's and the common
        // module's storage, and a refresh token must be stored too.
        val token = backend.tokenOf(phone)!!
        assertEquals(token, LoginSPHelper.token)
        assertEquals(token, CommonSPHelper.commonToken)
        assertTrue(LoginSPHelper.refreshToken.isNotEmpty())
        // The stored phone is masked: the first three and last four digits are kept with four
        // stars between. For example, 13812345678 becomes 138****5678.
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), CommonSPHelper.commonPhoneNum)
        assertTrue(LoginModuleServiceImplWrap.isUserLogin())
        assertEquals(1, events)
        // The waiting action receives the login response data carrying the same token.
        assertEquals(token, (asked as LoginSuccessResponseData).token)
        RxBus.unSubscribeItems(this)

        // Once logged in, the action runs at once and no screen opens.
        asked = "not called"
        LoginModuleServiceImplWrap.userLoginAction(from) { asked = it }
        // For a user already logged in, the callback is called with null rather than with response
        // data.
        assertNull(asked)
        assertNull(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun emptyPhoneBadInputAndWrongCodeShowTheirMessageAndStay() {
        val activity = start()
        val phone = newPhone()
        // Each check stops the code request with its message (the button takes one tap a second).
        for ((typed, ticked, message) in listOf(Triple("", true, "请输入手机号"),
                Triple("1234", true, "手机号码格式不正确"), Triple(phone, false, "请勾选同意协议"))) {
            // Each case sets both fields before the tap, so exactly one check fails at a time: an
            // empty phone, a phone of the wrong form, then a valid phone with the agreement
            // unticked.
            activity.binding.etPhoneInput.setText(typed)
            activity.binding.agreeCheckbox.isChecked = ticked
            activity.binding.getCodeTv.performClick()
            idle()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // Waits just over a second of wall-clock time so the next case's tap is counted.
            Thread.sleep(1100)
        }
        // None of the rejected taps may have sent a code for the valid phone.
        assertNull(backend.lastSmsCode(phone))

        requestCode(activity, phone)
        val right = backend.lastSmsCode(phone)!!
        // Picks a six-digit code sure to differ from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        typeCodeAndLogin(activity, if (right == "000000") "111111" else "000000")
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A wrong code keeps the screen open and stores no login, so the token stays empty.
        assertFalse(activity.isFinishing)
        assertFalse(CommonSPHelper.isUserLogin())
        assertEquals("", LoginSPHelper.token)
    }

    @Test
    fun routeBlockedWhileLoggedOutOpensAfterLogin() {
        val app = RuntimeEnvironment.getApplication()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A whitelisted page opens while logged out.
        ARouter.getInstance().build("/mine/mine_about_us").navigationWithCallBack(from)
        var about: Intent? = null
        // The whitelisted page is started through the router and may appear later, so the wait
        // polls and keeps the intent it finds.
        idleUntil {
            about = shadowOf(from).nextStartedActivity
            about != null
        }
        assertEquals(MineAboutUsActivity::class.java.name, about!!.component?.className)

        ARouter.getInstance().build("/mine/mine_personal_recommend_set").navigationWithCallBack(from)
        // The interceptor runs on ARouter's thread and sends the user to login with the blocked path.
        var loginIntent: Intent? = null
        idleUntil {
            // The login screen may be started from the calling activity or from the application
            // context, so both shadows are polled.
            loginIntent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            loginIntent != null
        }
        assertEquals(LoginActivity::class.java.name, loginIntent!!.component?.className)
        // The login intent carries the blocked route in callBackPath, which is what lets the page
        // open after login.
        assertEquals("/mine/mine_personal_recommend_set", loginIntent!!.getStringExtra("callBackPath"))

        val activity = start(loginIntent)
        val phone = newPhone()
        requestCode(activity, phone)
        typeCodeAndLogin(activity, backend.lastSmsCode(phone)!!)
        var next: Intent? = null
        idleUntil {
            // After login, the blocked page is started from the application context, so the
            // application's shadow is polled.
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(MinePersonalRecommendSetActivity::class.java.name, next!!.component?.className)
    }
}
