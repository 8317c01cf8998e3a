/*
 * Runs the home screen's requests through the repository and publishes each outcome as
 * LoadStateData on its own LiveData: page info, the paged goods flow, pickup code submission and
 * web URL translation. Each request posts Start, then Success or Fail, and failures from the error
 * callback carry its message and code. The goods flow keeps paging state between calls in
 * currentRequestPageNo and hotSaleGoodsNum, and a reload resets them to the first page and zero.
 * For logged-in users, the first goods received across pages, up to ten in total, move out of the
 * goods list into a separate hot-sale list.
 */
package com.lorvevan.homemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.network.launch
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.homemodule.data.HomeHotSaleGoodsWrap
import com.lorvevan.homemodule.model.HomeFragmentRepository
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HomeFragmentViewModel:ViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any request method runs.
     */
    lateinit var homeRepository:HomeFragmentRepository

    //flow商品维度热卖商品数目
    var hotSaleGoodsNum = 0

    /**
     * Read only by getFlowGoodsMore, which ignores it on a reload and counts from zero.
     */
    private fun getHostSaleGoodsNum():Int = hotSaleGoodsNum

    /**
     * Called once per page that gave up hot-sale items, with the running total after that page.
     */
    private fun updateHostSaleGoodsNum(hotSaleGoodsNum:Int) {
        this.hotSaleGoodsNum = hotSaleGoodsNum
    }


    //首页数据请求的状态
    val pageLoadState = MutableLiveData<LoadStateData>()

    //首页图标标签，分类标签更多数据的loading状态
    val flowLoadMoreState = MutableLiveData<LoadStateData>()

    //取件码提交的状态
    val couponSubmitState = MutableLiveData<LoadStateData>()

    //h5页面地址转换的状态
    val commonUrlTranslateSate = MutableLiveData<LoadStateData>()

    val FIRST_PAGE_NO = 1
    //首页获取flow流页数
    var currentRequestPageNo = FIRST_PAGE_NO

    /**
     * Page size sent on every flow request; pages are numbered from FIRST_PAGE_NO.
     */
    val REQUEST_PAGE_SIZE = 20

    /**
     * Cap on hot-sale items summed over all pages since the last reload.
     */
    val MAX_HOT_SALE_GOODS_NUM = 10

    /**
     * Last coupon serial seen, empty until one arrives, so the first non-empty serial counts as a
     * change.
     */
    var currentCouponPackageId = ""

    /**
     * 获取flow流数据
     */
    fun getFlowGoodsMore(reLoadFlag:Boolean) {
        launch(
            block = {
                flowLoadMoreState.value = LoadStateData.Start()
                val requestPageNo = if (reLoadFlag) FIRST_PAGE_NO else currentRequestPageNo
                // A load-more fired while this reload is in flight (the rebuilt list is short
                // enough to show its end) asks the page after the first, not the old next page.
                if (reLoadFlag) currentRequestPageNo = FIRST_PAGE_NO + 1
                val responseBody = homeRepository.getHomeFlowGoodsListInfo(requestPageNo,REQUEST_PAGE_SIZE)

                // The next load-more asks for the page after the one just loaded.
                currentRequestPageNo = requestPageNo + 1

                //处理flow里的热卖标签
                val realHotSaleGoodsNum = if (reLoadFlag) 0 else getHostSaleGoodsNum()

                //一级商品列表数目
                val goodsList = responseBody?.goodsList
                val goodsListLen = goodsList?.size ?: 0
                if (goodsListLen != 0) {
                    //如果用户没有登录，没有热卖商品入口
                    if (realHotSaleGoodsNum < MAX_HOT_SALE_GOODS_NUM && LoginModuleServiceImplWrap.isUserLogin()) {
                        // Example: 7 hot-sale items so far and a 20-item page give remain 3 and
                        // hotSaleNum 3. Items 0-2 become hot-sale wrappers, items 3-19 stay in
                        // goodsList, and the count reaches 10, which stops the split on later
                        // pages.
                        val remain = MAX_HOT_SALE_GOODS_NUM - realHotSaleGoodsNum
                        val hotSaleNum = if (goodsListLen > remain) remain else goodsListLen
                        if (hotSaleNum > 0) {
                            val hotSaleGoodsSubList = responseBody?.goodsList?.take(hotSaleNum)
                            responseBody?.hotSaleGoodsList = hotSaleGoodsSubList?.map {
                                HomeHotSaleGoodsWrap(it.goods)
                            }?.let { ArrayList(it) }
                            if (goodsListLen > hotSaleNum) {
                                responseBody?.goodsList = responseBody?.goodsList?.subList(hotSaleNum,goodsListLen)
                            }else {
                                // Every item on this page went to the hot-sale list, so the plain
                                // list is set to null rather than to an empty sublist.
                                responseBody?.goodsList = null
                            }

                            updateHostSaleGoodsNum(realHotSaleGoodsNum+hotSaleNum)
                        }
                    }
                    logI("flowlog","getFlowGoodsMore responseBody = ${responseBody}")
                    flowLoadMoreState.value = LoadStateData.Success(responseBody,reLoadFlag)
                }else {
                    // An empty or missing page is still reported as Success with reLoadFlag, and
                    // no hot-sale split is made.
                    flowLoadMoreState.value = LoadStateData.Success(responseBody,reLoadFlag)
                }
            },
            error = {
                flowLoadMoreState.value = LoadStateData.Fail(it.msg,it.code)
            }
        )

    }


    /**
     * 获取首页数据
     */
    fun getHomePageInfo(forceRefresh:Boolean = false) {

        launch(
            block = {
                pageLoadState.value = LoadStateData.Start()
                val responseBody = homeRepository.getHomePageInfo()

                //更新couponPackageId值
                if (currentCouponPackageId != (responseBody?.couponInfo?.serializeNo ?: "")) {

                    // A null body or a missing serial maps to the empty string, so a null response
                    // that follows a real serial also counts as a change.
                    currentCouponPackageId = responseBody?.couponInfo?.serializeNo ?: ""

                    // Only this response is marked; later responses with the same serial leave the
                    // flag untouched.
                    responseBody?.isCouponPackageIdChange = true
                }


                if (hasValue(responseBody)) {
                    // forceRefresh is passed through unchanged; within this class only
                    // onRefreshListener passes true.
                    pageLoadState.value = LoadStateData.Success(responseBody,forceRefresh)
                }else {
                    pageLoadState.value = LoadStateData.Fail()
                }


            },
            error = {
                pageLoadState.value = LoadStateData.Fail(it.msg,it.code)
            }
        )

    }

    /**
     * 获取h5页面地址的转换数据
     */
    fun getWebUrlTranslateData(url:String) {
        launch(
            block = {
                commonUrlTranslateSate.value = LoadStateData.Start()
                val data = homeRepository.getWebUrlTranslateData(url)
                if (hasValue(data)) {
                    commonUrlTranslateSate.value = LoadStateData.Success(data)
                }else {
                    commonUrlTranslateSate.value = LoadStateData.Fail()
                }
            },
            error = {
                commonUrlTranslateSate.value = LoadStateData.Fail(it.msg,it.code)
            }
        )
    }

    /**
     * Pull-to-refresh: reloads the page info as a forced refresh, which rebuilds the list and
     * reloads the goods from the first page.
     */
    fun onRefreshListener(refreshLayout: RefreshLayout) {
        getHomePageInfo(true)
    }

    /**
     * Submits a pickup code and reports on couponSubmitState with the same Start, Success or Fail
     * sequence as the other requests.
     */
    fun sendPickupCodeToServer(couponCode:String) {
        launch(block = {
            couponSubmitState.value = LoadStateData.Start()
            val data = homeRepository.sendPickupCodeToServer(couponCode)

            if (hasValue(data)) {
                couponSubmitState.value = LoadStateData.Success(data)
            }else {
                couponSubmitState.value = LoadStateData.Fail()
            }

        }, error = {
            couponSubmitState.value = LoadStateData.Fail(it.msg,it.code)
        })
    }



}
