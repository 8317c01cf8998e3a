/*
 * Backs the Mine page with three independent requests: page info, logout and H5 URL translation.
 * Each posts Start and then Success or Fail on its own LiveData. Every request goes through launch
 * and delegates to mineRepository, which is lateinit and must be set before the first call. When
 * launch reports an error, the Fail state takes the error's msg and code.
 */
package com.lorvevan.minemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.network.launch
import com.lorvevan.minemodule.data.CommonUrlTranslateResult
import com.lorvevan.minemodule.data.MinePageRequestData
import com.lorvevan.minemodule.model.MineFragmentRepository

/**
 * 我的模块 视图控制器
 */
class MineFragmentViewModel : ViewModel() {

    /**
     * The owner must assign this before any request method runs, or the property access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mineRepository: MineFragmentRepository
    //我的页面 接口数据状态
    val pageLoadState = MutableLiveData<LoadStateData>()

    //退出登录状态
    val logoutLoadState = MutableLiveData<LoadStateData>()

    //H5地址转换
    val commonUrlTranslateSate = MutableLiveData<LoadStateData>()

    /**
     * 退出登录
     */
    fun getLogout() {
        launch({
            logoutLoadState.postValue(LoadStateData.Start())
            val responseBody = mineRepository.getLogout()
            // Unlike the other two requests, logout reports its response as Success without a
            // hasValue check.
            logoutLoadState.postValue(LoadStateData.Success(responseBody))
        }, {
            logoutLoadState.postValue(LoadStateData.Fail(it.msg, it.code))
        })
    }

    /**
     * 获取我的页面信息
     */
    fun getMinePageInfo() {
        launch({
            pageLoadState.postValue(LoadStateData.Start())
            val responseBody: MinePageRequestData? = mineRepository.getMinePageInfo()
            logI("zzll", "getMinePageInfo responseBody = $responseBody")
            // A null or otherwise rejected page response becomes a Fail with no message or code,
            // so observers cannot tell it apart by text from a request that never returned data.
            if (hasValue(responseBody)) {
                pageLoadState.postValue(LoadStateData.Success(responseBody))
            } else {
                pageLoadState.postValue(LoadStateData.Fail())
            }
        }, {
            pageLoadState.postValue(LoadStateData.Fail(it.msg, it.code))
        })
    }

    /**
     * H5地址转换接口
     */
    fun getWebUrlTranslateData(url: String) {
        launch({
            commonUrlTranslateSate.postValue(LoadStateData.Start())
            // The url is passed to the repository unchanged, and observers get the
            // CommonUrlTranslateResult from the Success payload.
            val result: CommonUrlTranslateResult? = mineRepository.getWebUrlTranslateData(url)
            if (hasValue(result)) {
                commonUrlTranslateSate.postValue(LoadStateData.Success(result))
            } else {
                commonUrlTranslateSate.postValue(LoadStateData.Fail())
            }
        }, {
            commonUrlTranslateSate.postValue(LoadStateData.Fail(it.msg, it.code))
        })
    }
}
