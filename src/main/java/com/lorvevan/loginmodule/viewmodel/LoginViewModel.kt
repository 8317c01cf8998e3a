/*
 * Drives the SMS login screen. Each action runs its repository call inside launch and reports
 * progress through its own LiveData as Start, then Success or Fail. The captcha check and login
 * calls treat an empty result as Fail, while the SMS code call posts Success with whatever the
 * repository returns. The error block of launch turns a thrown error's msg and code into Fail.
 */
package com.lorvevan.loginmodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.network.launch
import com.lorvevan.loginmodule.data.CaptchasNewParams
import com.lorvevan.loginmodule.data.LoginRequestParamsData
import com.lorvevan.loginmodule.model.LoginRepository

/**
 * ViewModel层
 */
class LoginViewModel : ViewModel() {

    /**
     * Must be assigned before any of the request methods runs, or the lateinit access throws.
     */
    lateinit var loginRepository: LoginRepository

    val getSmsCodeState = MutableLiveData<LoadStateData>()
    val geetestCheckState = MutableLiveData<LoadStateData>()
    val loginState = MutableLiveData<LoadStateData>()
    fun getGeetestCheck(phone: String) {
        launch({
            // Start is posted before the call so observers can show loading; the same LiveData
            // then receives Success or Fail.
            geetestCheckState.value = LoadStateData.Start()
            val geetestCheckData = loginRepository.getGeetestCheck(phone)

            if (geetestCheckData.hasValue()) {
                geetestCheckState.value = LoadStateData.Success(data = geetestCheckData)
            } else {
                geetestCheckState.value = LoadStateData.Fail("获取验证码初始化参数失败")
                logI("极验校验结果", "获取极验参数失败: 返回数据为空")
            }
        }, {
            geetestCheckState.value = LoadStateData.Fail(it.msg, it.code)
            logI("极验校验结果", "获取极验参数失败: ${it.msg}, 错误码: ${it.code}")
        })
    }

    /**
     * 获取验证码
     */
    fun getSmsCode(captchaParams: CaptchasNewParams) {
        launch({
            getSmsCodeState.value = LoadStateData.Start()
            val smsCodeData =
                loginRepository.getSmsCode(captchaParams)
            getSmsCodeState.value = LoadStateData.Success(
                data = smsCodeData
            )
        }, {
            getSmsCodeState.value = LoadStateData.Fail(it.msg, it.code)
        })
    }

    /**
     * 登录
     */
    fun loginBySmsCode(phone: String, code: String) {
        launch({
            //登录
            loginState.value = LoadStateData.Start()
            // The request is built from the phone and code alone.
            val requestData = LoginRequestParamsData(
                phone,
                code,
            )
            val loginResultData =
                loginRepository.getLoginBySmsCode(requestData)
            if (loginResultData.hasValue()) {
                loginState.value = LoadStateData.Success(
                    data = loginResultData
                )
            } else {
                // Fail here carries no message or code, unlike the error branch.
                loginState.value = LoadStateData.Fail()
            }

        }, {
            loginState.value = LoadStateData.Fail(it.msg, it.code)
        })
    }

}
