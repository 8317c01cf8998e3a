/*
 * Retrofit service for the home screen: each method takes a Continuation and returns Object, in
 * the suspend style, and resolves to a ResponseBody wrapping its result type. One GET fetches the
 * page layout; the POST calls send a @Body object for the coupon pickup code, the recommended
 * goods list and link translation.
 */
package com.lorvevan.homemodule.api;

import com.lorvevan.basemodule.network.data.ResponseBody;
import com.lorvevan.homemodule.data.CommonUrlTranslateResult;
import com.lorvevan.homemodule.data.CouponCodeCheckInfo;
import com.lorvevan.homemodule.data.FlowGoodsRequestParams;
import com.lorvevan.homemodule.data.HomeFlowGoodsList;
import com.lorvevan.homemodule.data.HomePageInfoData;
import com.lorvevan.homemodule.data.SubmitCouponCodeInfo;
import com.lorvevan.homemodule.data.TranslateJumpUrlParams;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiHomeRequest {
    @GET("api/wpr/v1/index/layout")
    Object getHomePageInfo(Continuation<? super ResponseBody<HomePageInfoData>> continuation);

    /**
     * The entered pickup code is sent in the body; the result arrives as CouponCodeCheckInfo.
     */
    @POST("api/wpr/v1/coupon/pickupCode")
    Object sendPickupCodeToServer(@Body SubmitCouponCodeInfo params, Continuation<? super ResponseBody<CouponCodeCheckInfo>> continuation);

    /**
     * Request parameters travel in the body, not as query values.
     */
    @POST("api/wpr/v1/recommend/goodsList")
    Object getHomeFlowGoodsListInfo(@Body FlowGoodsRequestParams params, Continuation<? super ResponseBody<HomeFlowGoodsList>> continuation);

    // 解析通用跳转url
    @POST("api/wpr/v1/index/translateUrl")
    Object getWebUrlTranslateData(@Body TranslateJumpUrlParams params, Continuation<? super ResponseBody<CommonUrlTranslateResult>> continuation);
}
