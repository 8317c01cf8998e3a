/*
 * Provides the mine page's network data: logout, page info and translation of a web URL. Each
 * suspend method awaits a call on the ApiMineRequest service from NetworkServiceWrap.
 * processSingleCodeData then unwraps the response into the method's declared return type. The
 * class holds no state, so its methods can be called in any order.
 */
package com.lorvevan.minemodule.model

import com.lorvevan.commonmodule.network.NetworkServiceWrap
import com.lorvevan.commonmodule.network.processSingleCodeData
import com.lorvevan.minemodule.api.ApiMineRequest
import com.lorvevan.minemodule.data.CommonUrlTranslateResult
import com.lorvevan.minemodule.data.MinePageRequestData
import com.lorvevan.minemodule.data.TranslateJumpUrlParams

class MineFragmentRepository {

    suspend fun getLogout(): Any? {
        val service = NetworkServiceWrap.getService(ApiMineRequest::class.java)
        val result = service.getLogout()
        return result.processSingleCodeData()
    }

    suspend fun getMinePageInfo(): MinePageRequestData?{
        val service = NetworkServiceWrap.getService(ApiMineRequest::class.java)
        val result = service.getMinePageInfo()
        return result.processSingleCodeData()
    }

    suspend fun getWebUrlTranslateData(url: String): CommonUrlTranslateResult? {
        val service = NetworkServiceWrap.getService(ApiMineRequest::class.java)
        // The raw url is wrapped in TranslateJumpUrlParams, because the API method takes that
        // params object rather than a plain string.
        val params = TranslateJumpUrlParams(url)
        val result = service.getWebUrlTranslateData(params)
        return result.processSingleCodeData()
    }

}
