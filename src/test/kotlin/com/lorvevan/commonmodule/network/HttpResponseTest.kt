/*
 * Tests how a response envelope is unwrapped by processSingleCodeData and how handlerNetException
 * turns exceptions into HttpThrowable codes and hints, under Robolectric so that CommonSPHelper
 * storage and toasts work. thrownBy turns the expected throw into a return value. The envelope
 * test sets a token before the error case so it can check that the token survives. The mapping
 * test feeds one exception of each kind and compares the result with the module's code and hint
 * constants.
 */
package com.lorvevan.commonmodule.network

import com.google.gson.JsonParseException
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.network.data.ResponseBody
import com.lorvevan.commonmodule.helper.CommonSPHelper
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class HttpResponseTest : AppTestSupport() {

    /**
     * Returns the HttpThrowable; any other exception propagates and fails the test. The final
     * throw only satisfies the return type, since fail never returns.
     */
    private fun thrownBy(body: ResponseBody<Any>): HttpThrowable {
        try {
            body.processSingleCodeData()
        } catch (e: HttpThrowable) {
            return e
        }
        fail("no HttpThrowable")
        throw AssertionError()
    }

    /** "success" hands back the data (businessCode is not checked); an error code becomes an
     *  HttpThrowable with the code as a number and the server's message, and logs nobody out
     *  ("401", which does, is in BackendNetworkTest). */
    @Test
    fun envelopeGivesDataOrHttpThrowable() {
        assertEquals("d", ResponseBody<Any>("success", "0", "ok", "d").processSingleCodeData())
        CommonSPHelper.commonToken = "tok"
        // The code string "400" must come back as the Int 400, and the third argument as the
        // message.
        val error = thrownBy(ResponseBody("400", "1004", "兑换码不存在", null))
        assertEquals(400, error.code)
        assertEquals("兑换码不存在", error.msg)
        // A non-401 error leaves the stored token untouched.
        assertEquals("tok", CommonSPHelper.commonToken)
    }

    /** handlerNetException maps exception kinds to codes and hints; server faults toast. */
    @Test
    fun netExceptionsMapToCodes() {
        // handlerNetException reports through its callback rather than a return value. The !!
        // fails the test if the callback never ran.
        fun mapped(e: Throwable): HttpThrowable {
            var result: HttpThrowable? = null
            handlerNetException(e) { result = it }
            return result!!
        }
        mapped(ConnectException("refused")).let {
            assertEquals(ERROR_CODE_NET_CONNECT, it.code); assertEquals(ERROR_HINT_NET_CONNECT, it.msg)
        }
        mapped(SocketTimeoutException("slow")).let {
            assertEquals(ERROR_CODE_NET_TIMEOUT, it.code); assertEquals(ERROR_HINT_NET_TIMEOUT, it.msg)
        }
        assertEquals(ERROR_CODE_JSON_EXCEPTION, mapped(JsonParseException("bad")).code)
        // A 502 response built with Retrofit's Response.error, wrapped the way a failed call
        // throws it.
        val http500 = HttpException(Response.error<Any>(502, "oops".toResponseBody(null)))
        // Clears earlier toasts, so the check below reads the toast of this call.
        ShadowToast.reset()
        mapped(http500).let {
            assertEquals(ERROR_CODE_SERVER_ERROR, it.code); assertEquals(ERROR_HINT_SERVER_ERROR, it.msg)
        }
        assertEquals("服务器开小差了，请稍后重试", ShadowToast.getTextOfLatestToast())
        // An exception of no known kind maps to code -1.
        assertEquals(-1, mapped(IllegalStateException("x")).code)
        val own = HttpThrowable(1003, "验证码错误")
        // An HttpThrowable passes through as the same instance, not rewrapped.
        assertSame(own, mapped(own))
    }
}
