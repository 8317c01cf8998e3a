/*
 * Drives account cancellation by SMS code. One call requests a code and another submits it. Each
 * publishes its progress as LoadStateData on its own LiveData. Both delegate to
 * mineCodeVerifyRepository, which must be assigned before either call. Requests run through the
 * shared launch helper, whose second lambda turns an error into a Fail state carrying the error's
 * msg and code.
 */
package com.lorvevan.minemodule.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.network.launch
import com.lorvevan.minemodule.model.MineCodeVerifyRepository

/**
 * 我的模块 视图控制器
 */
class MineCodeVerifyViewModel : ViewModel() {

    /**
     * This is lateinit and is set from outside, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mineCodeVerifyRepository: MineCodeVerifyRepository

    /**
     * Main-thread handler the screen hands request failures to.
     */
    val handler = Handler(Looper.getMainLooper())

    //获取注销验证码状态
    val getSmsCodeLoadState = MutableLiveData<LoadStateData>()

    //通过验证码注销账号状态
    val accountCancelLoadState = MutableLiveData<LoadStateData>()

    /**
     * 通过验证码注销账号
     */
    fun getAccountCancelBySmsCode(verificationCode: String) {
        // The code uses postValue, so states can be published from whatever thread launch runs
        // this block on.
        launch({
            accountCancelLoadState.postValue(LoadStateData.Start())
            val responseBody = mineCodeVerifyRepository.getAccountCancelBySmsCode(verificationCode)
            // A response that hasValue rejects is reported as Fail with no message or code, unlike
            // the error lambda below, which carries both.
            if (hasValue(responseBody)) {
                accountCancelLoadState.postValue(LoadStateData.Success(responseBody))
            } else {
                accountCancelLoadState.postValue(LoadStateData.Fail())
            }
        }, {
            accountCancelLoadState.postValue(LoadStateData.Fail(it.msg, it.code))
        })
    }

    /**
     * 获取账号注销的验证码
     */
    fun getAccountCancelSmsCode() {
        // This follows the same Start then Success or Fail sequence as getAccountCancelBySmsCode,
        // but on getSmsCodeLoadState, so the screen can observe the two steps separately.
        launch({
            getSmsCodeLoadState.postValue(LoadStateData.Start())
            val responseBody = mineCodeVerifyRepository.getAccountCancelSmsCode()
            if (hasValue(responseBody)) {
                getSmsCodeLoadState.postValue(LoadStateData.Success(responseBody))
            } else {
                getSmsCodeLoadState.postValue(LoadStateData.Fail())
            }
        }, {
            getSmsCodeLoadState.postValue(LoadStateData.Fail(it.msg, it.code))
        })
    }
}
