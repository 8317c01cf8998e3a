/*
 * Wraps three remote calls. Each method gets a service proxy for an API interface from
 * NetworkServiceWrap, runs the matching suspend request and passes the response through
 * processSingleCodeData to return the model type. The class holds no state, so the calls can run
 * in any order, but each must be called from a coroutine.
 */
package com.lorvevan.masterproject.model

import com.lorvevan.commonmodule.network.NetworkServiceWrap
import com.lorvevan.commonmodule.network.processSingleCodeData
import com.lorvevan.homemodule.api.ApiHomeRequest
import com.lorvevan.homemodule.data.CommonUrlTranslateResult
import com.lorvevan.homemodule.data.TranslateJumpUrlParams
import com.lorvevan.masterproject.api.ApiMainRequest
import com.lorvevan.masterproject.data.AppMainTabData
import com.lorvevan.masterproject.data.TokenResponseData

class MainRepository {

    suspend fun getGlobalTabInfo(): AppMainTabData {
        return NetworkServiceWrap.getService(ApiMainRequest::class.java).getGlobalTabInfo().processSingleCodeData()
    }

    suspend fun getWebUrlTranslateData(url: String): CommonUrlTranslateResult {
        // Unlike the tab and token calls, URL translation goes through the home-module API and
        // wraps the raw url in TranslateJumpUrlParams.
        return NetworkServiceWrap.getService(ApiHomeRequest::class.java)
            .getWebUrlTranslateData(TranslateJumpUrlParams(url))
            .processSingleCodeData()
    }

    suspend fun refreshToken(refreshToken: String): TokenResponseData {
        return NetworkServiceWrap.getService(ApiMainRequest::class.java)
            .refreshToken(refreshToken)
            .processSingleCodeData()
    }
}
