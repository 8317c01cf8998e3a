/*
 * Shows the home page as one multi-type list in a two-column staggered grid: header coupons,
 * coupon packages, a hot-sale title, hot-sale goods and paged recommended goods. The view model
 * does the loading, and the fragment observes four load states from it. The recommendation state
 * goes through onLoadStateChanged, which merges each page into the adapter and sets the footer
 * status. Login and logout events, pull-to-refresh, error retry and every resume all send the view
 * model back to fetch the page info. A bottom quick-login bar appears only while no user is logged
 * in.
 */
package com.lorvevan.homemodule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.getDrawableCompat
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.basemodule.utils.dealDiffSizeAndColor
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.helper.getStatusBarHeight
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.AutoLoadMultiTypeAdapter
import com.lorvevan.commonmodule.recyclerview.MyStaggeredGridLayoutManager
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.component.GoodsStaggeredItemDecorationHome
import com.lorvevan.homemodule.component.HomeFlowGoodsItem
import com.lorvevan.homemodule.component.HomeHeaderCouponItem
import com.lorvevan.homemodule.component.HomeHorCouponListItem
import com.lorvevan.homemodule.component.HomeHotSaleTitleItem
import com.lorvevan.homemodule.component.HomeHotSalesItem
import com.lorvevan.homemodule.data.CouponPackageInfo
import com.lorvevan.homemodule.data.FlowGoodsData
import com.lorvevan.homemodule.data.HomeFlowGoodsList
import com.lorvevan.homemodule.data.HomeHotSaleGoodsWrap
import com.lorvevan.homemodule.data.HomeHotSaleTitleWrap
import com.lorvevan.homemodule.data.HomePageInfoData
import com.lorvevan.homemodule.databinding.HomeFragmentHomeLayoutBinding
import com.lorvevan.homemodule.viewmodel.HomeFragmentViewModel

@Route(path = "/home/home_fragment")
class HomeFragment : Hilt_HomeFragment() {
    var autoLoadEnabled = true
    var titleFadeItemCount = 1
    /**
     * Filled in onViewCreated and used to pad the title bar and set its height.
     */
    var statusBarHeight = 0
    lateinit var mViewModel: HomeFragmentViewModel

    lateinit var multiAdapter: AutoLoadMultiTypeAdapter
    val viewModel: HomeFragmentViewModel get() = mViewModel
    val adapter: AutoLoadMultiTypeAdapter get() = multiAdapter

    /**
     * The cast fails if _binding is not this layout's binding.
     */
    val homeBinding: HomeFragmentHomeLayoutBinding
        get() = _binding as HomeFragmentHomeLayoutBinding

    override fun makeBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        return HomeFragmentHomeLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTransparentStatusBar(true)
        initEvent(savedInstanceState)
        // The page state gets both the shared loading overlay and its own observer below. Each
        // of the other three states has its own handler.
        observeLoadState(mViewModel.pageLoadState, true, "加载中...")
        mViewModel.pageLoadState.observe(viewLifecycleOwner, HomeFragmentLoadObserver(this, 0))
        mViewModel.flowLoadMoreState.observe(viewLifecycleOwner, ::onLoadStateChanged)
        mViewModel.commonUrlTranslateSate.observe(viewLifecycleOwner, CommonUrlTranslateObserver(this))
        mViewModel.couponSubmitState.observe(viewLifecycleOwner, HomeFragmentLoadObserver(this, 1))
        // Each data class is tied to the item view that binds it, so the adapter chooses the row
        // type from the class of each item.
        multiAdapter.register(HomePageInfoData::class.java, HomeHeaderCouponItem())
        multiAdapter.register(CouponPackageInfo::class.java, HomeHorCouponListItem())
        multiAdapter.register(HomeHotSaleTitleWrap::class.java, HomeHotSaleTitleItem())
        multiAdapter.register(HomeHotSaleGoodsWrap::class.java, HomeHotSalesItem())
        homeBinding.refreshLayout.apply {
            // The fragment's own context (the Hilt wrapper), not the layout's; this throws if the
            // fragment is detached.
            setRefreshHeader(HomeRefreshHeader(this@HomeFragment.context!!))
            setOnRefreshListener(mViewModel::onRefreshListener)
        }

        // Taken before FlowGoodsData is registered, so the decoration receives the number of types
        // without the flow-goods type. Moving this line below the next one would change that
        // count.
        val typeCount = multiAdapter.types.size
        multiAdapter.register(FlowGoodsData::class.java, HomeFlowGoodsItem())

        homeBinding.rvHomeRecyclerView.apply {
            // Two columns, laid out vertically.
            layoutManager =
                MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            adapter = multiAdapter
            addItemDecoration(GoodsStaggeredItemDecorationHome(typeCount))

            addOnScrollListener(HomeScrollListener(this@HomeFragment))
        }
        homeBinding.ivScrollToTop.onBlockClick {
            // Jumps to the first item at once, without a smooth scroll.
            homeBinding.rvHomeRecyclerView.scrollToPosition(DEFAULT_POSITION)
        }
        val text = "登录后兑换优惠劵购物享优惠"
        // The whole sentence is set on the text view, and only the given phrase gets the highlight
        // color.
        homeBinding.iBottomLoginContainer.tvContent.dealDiffSizeAndColor(
            text,
            arrayOf("兑换优惠劵"),
            ContextCompat.getColor(mContext, R.color.common_color_EDA801)
        )
        statusBarHeight = getStatusBarHeight()
        homeBinding.tvVTitleBar.run {
            setPadding(0, statusBarHeight, 0, 0)
            val layoutParam = layoutParams
            // The total height is the status bar height plus 44.getDp(). titleBarHeight is set
            // when the fragment is constructed, so it is ready by the time this runs.
            layoutParam.height = statusBarHeight + titleBarHeight
            layoutParams = layoutParam
            // The title bar starts fully transparent.
            alpha = 0f
        }

        initFastLoginContainer()

    }

    /**
     * Login and logout are handled the same way: refresh the quick-login bar, then reload the page
     * info with true.
     */
    private fun initEvent(savedInstanceState: Bundle?) {
        // Every instance subscribes, a recreated one too: the subscriptions end when it detaches.
        RxBus.subscribe<LoginCompleteEvent>(this) {
            Log.i("zzll", "HomeFragment initEvent: LoginCompleteEvent")
            initFastLoginContainer()
            mViewModel.getHomePageInfo(true)
        }

        RxBus.subscribe<LogoutFinishEvent>(this) {
            Log.i("zzll", "HomeFragment initEvent: LogoutFinishEvent=============")
            initFastLoginContainer()
            mViewModel.getHomePageInfo(true)
        }
    }

    /**
     * Runs when the view is created and again after each login or logout event, so the bar's
     * visibility follows the current login state.
     */
    private fun initFastLoginContainer() {
        homeBinding.iBottomLoginContainer.apply {
            homeFastLoginViewContainer.isVisible = !CommonSPHelper.isUserLogin()
            //实现圆角蒙层背景色
            homeFastLoginViewContainer.setViewForeDrawable(
                backgroundColor = ContextCompat.getColor(mContext, R.color.alpha_70p_black),
                cornerPx = 35.getDp()
            )

            ImageLoader.display(
                homeFastLoginIcon,
                null,
                6.getDp(),
                placeholder = this@HomeFragment.getDrawableCompat(R.drawable.home_qucik_login_icon)
            )
            homeFastLoginBtn.setViewForeDrawable(
                backgroundColor = ContextCompat.getColor(mContext, R.color.common_colorPrimary),
                cornerPx = 20.getDp()
            )

            // The login action gets an empty callback. The reload after login comes from the
            // LoginCompleteEvent subscription instead.
            homeFastLoginBtn.onBlockClick {
                LoginModuleServiceImplWrap.userLoginAction(requireContext()) { }
            }
        }
    }

    val titleBarHeight = 44.getDp()
    /**
     * The login action runs first. Only inside its callback, and only for a non-null url, is the
     * url sent to the view model for translation, and the result arrives through
     * commonUrlTranslateSate. A null url does nothing.
     */
    fun jumpToWebAfterUrlTranslate(url: String?) {
        LoginModuleServiceImplWrap.userLoginAction(mContext) {
            url?.let {
                mViewModel.getWebUrlTranslateData(it)
            }
        }
    }

    /**
     * Retrying after an error reloads the page info with true, the same call used after login or
     * logout.
     */
    override fun onErrorRetry() {
        mViewModel.getHomePageInfo(true)
    }

    override val layoutId: Int get() {
        return R.layout.home_fragment_home_layout
    }

    override fun onMyResume() {
        super.onMyResume()
        Log.i("zzll", "HomeFragment this.isVisible = $isVisible")
        // Each resume asks for the page info again, with false instead of the true used elsewhere.
        mViewModel.getHomePageInfo(false)
    }

    /**
     * Handles flowLoadMoreState. A Boolean requestTag of true marks a tab click. Status 1 goes
     * with each batch of items to add, 2 is set when there is no next page, and 3 is set on
     * failure or when a page has no goods of either kind.
     */
    private fun onLoadStateChanged(data: LoadStateData) {
        when (data) {
            is LoadStateData.Start -> {}
            is LoadStateData.Success -> {
                val flowGoodsList = data.data as? HomeFlowGoodsList//关联推荐数据
                val isTabClick = data.requestTag as? Boolean ?: false
                if (isTabClick) { //clear所有的不是正常数据的对象，及商品推荐及标题，不清除父项视图
                    // Walks from the last position down, so deleting an item does not shift
                    // positions still to be visited. With [header, title, hot-sale, flow] items,
                    // positions 3, 2 and 1 are removed and the header at 0 stays.
                    for (position in multiAdapter.itemCount - 1 downTo 0) {
                        if (multiAdapter.getTargetItem<HomeHotSalesItem>(position) != null) {
                            multiAdapter.deleteItem(position)
                        } else if (multiAdapter.getTargetItem<HomeFlowGoodsItem>(position) != null) {
                            multiAdapter.deleteItem(position)
                        } else if (multiAdapter.getTargetItem<HomeHotSaleTitleItem>(position) != null) {
                            multiAdapter.deleteItem(position)
                        }
                    }
                }
                //热销商品
                if (flowGoodsList != null) {
                    if (flowGoodsList.hotSaleGoodsList?.hasValue() == true) {//有值，区分是否有title，有的话直接往后数据添加
                        var hasTitle = false
                        // The labelled run lets the loop stop at the first title found. This keeps
                        // the hot-sale title from being added twice across pages.
                        run findTitle@{
                            multiAdapter.items.forEachIndexed { index, _ ->
                                if (multiAdapter.getTargetItem<HomeHotSaleTitleItem>(index) != null) {
                                    hasTitle = true
                                    return@findTitle
                                }
                            }
                        }

                        if (!hasTitle) {
                            multiAdapter.updateFooterItemStatus(
                                1,
                                HomeHotSaleTitleWrap("热销商品")
                            )
                        }

                        val size = flowGoodsList.hotSaleGoodsList?.size ?: 0
                        // Only the final entry is flagged; with three goods, index 2 gets
                        // isLastItem = true.
                        flowGoodsList.hotSaleGoodsList?.forEachIndexed { index, flowGoodsData ->
                            flowGoodsData.isLastItem = index == size - 1
                        }
                        multiAdapter.updateFooterItemStatus(1, flowGoodsList.hotSaleGoodsList)
                    }
                }
                if (flowGoodsList != null && flowGoodsList.goodsList?.hasValue() == true) {
                    multiAdapter.updateFooterItemStatus(
                        1,
                        flowGoodsList.goodsList?.map { it.goods }
                    )
                }
                // Set again on every success. When auto-load fires, it asks for the next page with
                // false.
                multiAdapter.setDefaultAdapterListener {
                    mViewModel.getFlowGoodsMore(false)
                }
                if (isTabClick) {
                    // Only tab-click loads end the refresh animation here, while a failure always
                    // ends it as failed.
                    homeBinding.refreshLayout.finishRefresh(true)
                }
                // A null hasNext, or no data at all, leaves the footer as it is.
                if (flowGoodsList?.hasNext == false) {
                    multiAdapter.updateFooterItemStatus(2)
                } else if (flowGoodsList?.hasNext == true) {
                    //第一个页面无商品数据
                    if (flowGoodsList.goodsList.isNullOrEmpty()) {
                        if (flowGoodsList.hotSaleGoodsList.isNullOrEmpty()) {
                            multiAdapter.updateFooterItemStatus(3)
                        }
                    }
                }
            }

            is LoadStateData.Fail -> {
                // A failure sets footer status 3, stops the refresh as failed and shows the
                // message in a toast.
                multiAdapter.updateFooterItemStatus(3)
                homeBinding.refreshLayout.finishRefresh(false)
                Toast.showFailToast(data.msg)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun onLoadStateChanged(fragment: HomeFragment, data: LoadStateData) = fragment.onLoadStateChanged(data)
    }
}
