/*
 * Retrofit service for the login flow. Each call takes a Continuation and returns Object. The
 * Geetest captcha check, the SMS code request and the SMS login send their argument as the POST
 * body and are decoded into a ResponseBody wrapper. The global config is a GET whose reply stays a
 * raw Gson JsonObject.
 */
package com.lorvevan.loginmodule.api;

import com.google.gson.JsonObject;
import com.lorvevan.basemodule.network.data.ResponseBody;
import com.lorvevan.loginmodule.data.CaptchasNewEntity;
import com.lorvevan.loginmodule.data.CaptchasNewParams;
import com.lorvevan.loginmodule.data.LoginRequestParamsData;
import com.lorvevan.loginmodule.data.LoginSuccessResponseData;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The trailing Continuation parameter is the shape Kotlin gives suspend functions, so Kotlin
 * callers see these as suspend calls rather than as Object-returning methods.
 */
public interface ApiLoginRequest {
    //获取Geetest
    @POST("api/wpr/v1/user/gtCaptcha")
    Object getGeetestCheck(@Body String phone, Continuation<? super ResponseBody<CaptchasNewEntity>> continuation);

    //获取验证码
    @POST("api/wpr/v1/user/verifyGtAndPhone")
    Object getSmsCode(@Body CaptchasNewParams params, Continuation<? super ResponseBody<Object>> continuation);

    //登录
    @POST("api/wpr/v1/user/fastLoginBySmsCode")
    Object getLoginBySmsCode(@Body LoginRequestParamsData params, Continuation<? super ResponseBody<LoginSuccessResponseData>> continuation);

    //获取全局配置
    @GET("api/config/global")
    Object getGlobalConfig(
            Continuation<? super JsonObject> continuation
    );
}
