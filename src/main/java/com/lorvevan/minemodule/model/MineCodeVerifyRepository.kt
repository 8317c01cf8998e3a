/*
 * Wraps the two account-cancellation SMS requests. Each suspend method fetches the ApiMineRequest
 * service from NetworkServiceWrap, awaits the call, and unwraps the response with
 * processSingleCodeData.
 */
package com.lorvevan.minemodule.model

import com.lorvevan.commonmodule.network.NetworkServiceWrap
import com.lorvevan.commonmodule.network.processSingleCodeData
import com.lorvevan.minemodule.api.ApiMineRequest

class MineCodeVerifyRepository {

    /**
     * The smsCode goes to the API unchanged, and the unwrapped body comes back untyped as Any?.
     */
    suspend fun getAccountCancelBySmsCode(smsCode:String): Any? {
        val api = NetworkServiceWrap.getService(ApiMineRequest::class.java)
        val result = api.getAccountCancelBySmsCode(smsCode)
        return result.processSingleCodeData()
    }

    suspend fun getAccountCancelSmsCode(): Any? {
        val api = NetworkServiceWrap.getService(ApiMineRequest::class.java)
        val result = api.getAccountCancelSmsCode()
        return result.processSingleCodeData()
    }
}
