/*
 * Runs the home screen's network requests as suspend functions, so they must be called from a
 * coroutine. Each one gets the ApiHomeRequest service from NetworkServiceWrap, wraps its arguments
 * in a parameter object where needed, and unwraps the reply with processSingleCodeData. The class
 * keeps no state of its own, so its methods can be called in any order.
 */
package com.lorvevan.homemodule.model

import com.lorvevan.commonmodule.network.NetworkServiceWrap
import com.lorvevan.commonmodule.network.processSingleCodeData
import com.lorvevan.homemodule.api.ApiHomeRequest
import com.lorvevan.homemodule.data.CommonUrlTranslateResult
import com.lorvevan.homemodule.data.CouponCodeCheckInfo
import com.lorvevan.homemodule.data.FlowGoodsRequestParams
import com.lorvevan.homemodule.data.HomeFlowGoodsList
import com.lorvevan.homemodule.data.HomePageInfoData
import com.lorvevan.homemodule.data.SubmitCouponCodeInfo
import com.lorvevan.homemodule.data.TranslateJumpUrlParams

class HomeFragmentRepository {

    suspend fun getHomeFlowGoodsListInfo(pageNum: Int, pageSize: Int): HomeFlowGoodsList {
        val api = NetworkServiceWrap.getService(ApiHomeRequest::class.java)

        // The arguments are positional, with pageSize first and pageNum second, which is the
        // reverse of this method's parameter order.
        val params = FlowGoodsRequestParams(pageSize, pageNum)

        return api.getHomeFlowGoodsListInfo(params).processSingleCodeData()
    }

    suspend fun getHomePageInfo(): HomePageInfoData {
        val api = NetworkServiceWrap.getService(ApiHomeRequest::class.java)
        return api.getHomePageInfo().processSingleCodeData()
    }

    suspend fun getWebUrlTranslateData(url: String?): CommonUrlTranslateResult {
        val api = NetworkServiceWrap.getService(ApiHomeRequest::class.java)

        val param = TranslateJumpUrlParams(url)

        return api.getWebUrlTranslateData(param).processSingleCodeData()
    }

    /**
     * A null couponCode is not checked here and is passed on unchanged inside
     * SubmitCouponCodeInfo.
     */
    suspend fun sendPickupCodeToServer(couponCode: String?): CouponCodeCheckInfo {
        val api = NetworkServiceWrap.getService(ApiHomeRequest::class.java)

        val info = SubmitCouponCodeInfo(couponCode = couponCode)

        return api.sendPickupCodeToServer(info).processSingleCodeData()
    }
}
