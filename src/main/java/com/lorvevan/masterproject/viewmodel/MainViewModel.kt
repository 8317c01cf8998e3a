/*
 * Exposes three network requests to the UI as LiveData load states. Each public method launches
 * work that first sets Start and then awaits the matching MainRepository call. It sets Success
 * with the data, or Fail when hasValue rejects it. The error lambda sets Fail with the error's msg
 * and code. Each request has its own LiveData, so one request's states never overwrite another's.
 */
package com.lorvevan.masterproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.network.launch
import com.lorvevan.masterproject.model.MainRepository

class MainViewModel: ViewModel() {

    /**
     * Must be assigned before any request method runs, or reading it inside the launched block
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainRepository: MainRepository

    val refreshTokenLoadState = MutableLiveData<LoadStateData>()
    val pageTabState = MutableLiveData<LoadStateData>()

    val commonUrlTranslateSate = MutableLiveData<LoadStateData>()



    fun getGlobalTabInfo() {
        launch(
            {
                // This uses value, not postValue, and LiveData allows that only on the main
                // thread, so the block must run there.
                pageTabState.value = LoadStateData.Start()
                val tabData = mainRepository.getGlobalTabInfo()
                if (tabData.hasValue()) {
                    pageTabState.value = LoadStateData.Success(tabData)
                } else {
                    pageTabState.value = LoadStateData.Fail()
                }
            },
            {
                pageTabState.value = LoadStateData.Fail(it.msg,it.code)
            }
        )
    }


    fun getWebUrlTranslateData(url:String){
        launch({
            commonUrlTranslateSate.value = LoadStateData.Start()
            val translateData = mainRepository.getWebUrlTranslateData(url)
            if (translateData.hasValue()) {
                commonUrlTranslateSate.value = LoadStateData.Success(translateData)
            } else {
                commonUrlTranslateSate.value = LoadStateData.Fail()
            }
        },{
            commonUrlTranslateSate.value = LoadStateData.Fail(it.msg,it.code)
        })
    }


    fun refreshToken(refreshToken:String ){
        launch({
            refreshTokenLoadState.value = LoadStateData.Start()
            val tokenData = mainRepository.refreshToken(refreshToken)
            if(tokenData.hasValue()){
                refreshTokenLoadState.value = LoadStateData.Success(tokenData)
            }else{
                refreshTokenLoadState.value = LoadStateData.Fail()
            }
        },{
            refreshTokenLoadState.value = LoadStateData.Fail(it.msg,it.code)
        })
    }


}
