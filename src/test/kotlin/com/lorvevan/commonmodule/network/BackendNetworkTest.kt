package com.lorvevan.commonmodule.network

import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.network.net.NetService
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.loginmodule.service.LoginSPHelper
import com.lorvevan.masterproject.api.ApiMainRequest
import com.lorvevan.masterproject.model.MainRepository
import com.lorvevan.masterproject.viewmodel.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.http.GET

/** NetworkServiceWrap and the app's repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendNetworkTest : AppTestSupport() {

    /** A success envelope reaches the repository as its data class. */
    @Test
    fun successAnswer() {
        // getGlobalTabInfo suspends, so the test blocks on it.
        val tabs = runBlocking { MainRepository().getGlobalTabInfo() }
        // Only the path ends are checked, so the check does not depend on the base address.
        assertTrue(tabs.shoppingCartIcon!!.jumpUrl!!.endsWith("/h5/cart"))
        assertTrue(tabs.orderIcon!!.jumpUrl!!.endsWith("/h5/orders"))
    }

    /** A logged-in user's requests keep the token out of the app log. */
    @Test
    fun tokenStaysOutOfTheLog() {
        CommonSPHelper.commonToken = "token-of-a-logged-in-user"
        runBlocking { MainRepository().getGlobalTabInfo() }
        // Checking that the header line was logged keeps the next check from passing on an empty
        // log.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("请求Headers参数") })
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("token-of-a-logged-in-user") })
    }

    /** An error envelope reaches the view model's observer as a Fail with the server's code and message. */
    @Test
    fun errorAnswerThroughViewModel() {
        val vm = MainViewModel().apply { mainRepository = MainRepository() }
        // The empty URL is what the server answers with 400 and this message.
        vm.getWebUrlTranslateData("")
        // The Fail state is set after the request completes, so the looper is idled until it
        // appears.
        idleUntil { vm.commonUrlTranslateSate.value is LoadStateData.Fail }
        val fail = vm.commonUrlTranslateSate.value!!
        assertEquals(400, fail.code)
        assertEquals("跳转地址不能为空", fail.msg)
    }

    /** A refresh with a token pair the server no longer knows answers "401": the app logs out
     *  (both login stores cleared, LogoutFinishEvent posted once). */
    @Test
    fun unauthorizedAnswerLogsOut() {
        CommonSPHelper.commonToken = "stale-token"
        CommonSPHelper.commonPhoneNum = "138****0000"
        LoginSPHelper.token = "stale-token"
        LoginSPHelper.refreshToken = "stale-refresh"
        var logouts = 0
        // Subscribed with the test as owner, and unsubscribed at the end.
        RxBus.subscribe(this, LogoutFinishEvent::class.java, { logouts++ }, null)
        try {
            runBlocking { MainRepository().refreshToken(LoginSPHelper.refreshToken) }
            // fail() throws AssertionError, which this catch does not take, so a normal return
            // fails the test.
            fail("no error")
        } catch (e: HttpThrowable) {
            assertEquals(401, e.code)
        }
        // The event is delivered on the main looper, so the test waits for exactly one.
        idleUntil { logouts == 1 }
        assertEquals("", CommonSPHelper.commonToken)
        assertEquals("", CommonSPHelper.commonPhoneNum)
        // Logging out leaves empty strings, not null.
        assertEquals("", LoginSPHelper.refreshToken)
        RxBus.unSubscribeItems(this)
    }

    interface Probe {
        @GET("api/probe")
        fun probe(): Call<okhttp3.ResponseBody>
    }

    /** A service set up without a header interceptor sends its calls as they are. */
    @Test
    fun serviceWithoutHeaderInterceptor() {
        val service = object : NetService() {
            // The base URL comes from a system property; no header interceptor is set.
            init { initNetWorkService { apiBaseUrl = System.getProperty("lorvevan.apiBaseUrl") } }
        }
        val answer = runBlocking { service.getService(ApiMainRequest::class.java).getGlobalTabInfo() }
        assertEquals("success", answer.code)
    }

    /** A service set up without a base URL goes to the app's backend address. */
    @Test
    fun serviceWithoutBaseUrl() {
        val service = object : NetService() {
            // This interceptor passes each request on unchanged.
            init { initNetWorkService { headerInterceptor = okhttp3.Interceptor { it.proceed(it.request()) } } }
        }
        // Call.request() builds the request without sending it, so only the URL is checked.
        assertEquals("https://api.service.example/api/probe", service.getService(Probe::class.java).probe().request().url.toString())
    }
}
