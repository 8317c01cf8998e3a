/*
 * Hosts the main tab screen: onCreate asks MainViewModel for the tab config, and the pageTabState
 * result reaches handlePageTabState, which keeps it in localTabData and rebuilds the tab bar
 * through initTabConfig. initTabConfig gives the tab list to the static TabHelper and attaches tab
 * 0's fragment. It also installs a pre-click listener that gates tabs behind login and a click
 * listener that swaps fragments through showFragment. Back goes to the back stack first, then to
 * currentFragment, then to the double-press exit counter. TabHelper is released in onDestroy so
 * its listeners drop this instance.
 */
package com.lorvevan.masterproject

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.NClick
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.event.ReloadInitConfigEvent
import com.lorvevan.commonmodule.event.WebAuthErrorEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.helper.TabHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import com.lorvevan.commonmodule.listener.OnBackPressListener
import com.lorvevan.commonmodule.router.ActivitySchema
import com.lorvevan.commonmodule.router.navigationWithCallBack
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.data.CommonUrlTranslateResult
import com.lorvevan.masterproject.data.AppMainTabData
import com.lorvevan.masterproject.data.TokenResponseData
import com.lorvevan.masterproject.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import com.prohx.mall.wpr.R

/**
 * 主页面，主业务入口
 */
@AndroidEntryPoint
@Route(path = "/app/open_main_activity")
class MainActivity : Hilt_MainActivity() {

    /**
     * Set in onCreate; initTabConfig reads binding.mainTabView, so it must not run before
     * onCreate.
     */
    private lateinit var binding: ActivityMainBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * Stays null until the first tab change, so Back on the first tab skips the fragment and goes
     * straight to the exit counter.
     */
    var currentFragment: Fragment? = null

    override val layoutId: Int get() {
        return R.layout.activity_main
    }

    private var click: NClick<Any>? = null

    /**
     * Hides hiddenFragment. The fragment argument is handled first and is added to fragmentContainer
     * if it is not attached yet.
     */
    fun showFragment(fragment: Fragment, hiddenFragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragmentContainer, fragment)
        }
        // fragmentManager is null for a fragment that was never added, which passes this check;
        // one owned by another manager throws here, before commit, so the show or add built above
        // never runs.
        val hiddenFragmentManager = hiddenFragment.fragmentManager
        if (hiddenFragmentManager != null && hiddenFragmentManager !== supportFragmentManager) {
            throw IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment " + hiddenFragment.toString() + " is already attached to a FragmentManager.");
        }
        // Show/add and hide go into one commit, so the swap is applied together.
        transaction.hide(hiddenFragment).commit()
    }

    @SuppressLint("CommitTransaction")
    fun initTabConfig() {
        val defTabData = TabHelper.setDefaultTabData(this)
        //考虑后台返回 预定义的tab页，以后台返回的为准
        localTabData?.orderIcon?.jumpUrl?.let {
            // Overwrites the third default tab's target with the server's order URL; whenever that
            // URL is present, the default list needs at least three entries.
            defTabData[2].navUrl = it
        }
        // TabHelper selects tab 0 while building; the listener of an earlier build (perhaps of a
        // destroyed MainActivity) must not switch its fragments then.
        TabHelper.setTabViewOnClickListener { _, _, _ -> }
        // Each entry pairs a tab fragment (first) with a login-required flag (second), as both
        // listeners below read it; a null result leaves the container empty and needLogin false
        // for every tab.
        val instance = TabHelper.instance(defTabData, binding.mainTabView)
        // A rebuild starts again on tab 0; the earlier tab fragments are gone after the replace below.
        currentFragment = null
        instance?.let {
            // Only the first tab's fragment is added up front. Other tabs are added when
            // showFragment first reaches them. Replace drops the fragments of an earlier build.
            it[0]?.first?.let { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                    .commit()
            }
        }
        // Returning false keeps the current tab, and true lets TabHelper go on with the switch. A
        // null index falls back to entry 0's login flag.
        TabHelper.setTabViewOnPreClickListener(callBack = { _: View?, index: Int? ->
            val needLogin = instance?.get(index ?: 0)?.second ?: false
            //如果需要登录，未登录拦截事件，直接登录
            if (index == 1) {
                // Tab 1 is always intercepted. After the login action, a non-empty cart URL is
                // sent for translation and ends in a web view through
                // handleCommonUrlTranslateState; otherwise the tab config is reloaded.
                LoginModuleServiceImplWrap.userLoginAction(this) { _ ->
                    if (localTabData?.shoppingCartIcon?.jumpUrl?.isNotEmpty() == true) {
                        //转换购物车地址后打开
                        mainViewModel.getWebUrlTranslateData(localTabData?.shoppingCartIcon?.jumpUrl?:"")
                    } else {
                        //重新加载tab配置
                        mainViewModel.getGlobalTabInfo()
                    }
                }
                return@setTabViewOnPreClickListener false
            } else {
                if (needLogin) {
                    // The pre-click returns false while the user is logged out, so the switch
                    // happens here once login data arrives. For example, a login-required tab 3
                    // tapped while logged out returns false now, and setCurrentPosition(3) runs
                    // after login.
                    LoginModuleServiceImplWrap.userLoginAction(this) { loginData ->
                        logI("zzll", "setTabViewOnPreClickListener login finish = $loginData")
                        if (loginData.hasValue()) {
                            //切换tab
                            TabHelper.setCurrentPosition(index)
                        }
                    }
                }
                // A login-required tab passes only when the user is already logged in; tabs
                // without the flag pass.
                if (needLogin && !LoginModuleServiceImplWrap.isUserLogin()) {
                    return@setTabViewOnPreClickListener false
                }
                return@setTabViewOnPreClickListener true
            }
        })
        TabHelper.setTabViewOnClickListener { _: View?, newPosition: Int?, oldPosition: Int? ->
            val newFragment = instance?.get(newPosition ?: 0)?.first
            // TabHelper passes (view, new, old). currentFragment becomes the new tab's fragment on
            // a change, and onBackPressed asks it whether it consumes Back.
            if (newPosition != oldPosition) {
                // Set before the transaction, so Back already targets the new tab even though the
                // commit runs later.
                currentFragment = newFragment
                val oldFragment = instance?.get(oldPosition ?: 0)?.first
                newFragment?.let { shown -> oldFragment?.let { hidden -> showFragment(shown, hidden) } }
            } else {
                newFragment?.view
            }

        }
    }

    override fun onBackPressed() {
        // Back-stack entries are popped by the framework before any tab logic runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            // A fragment that does not implement OnBackPressListener counts as not consuming Back;
            // true from onBackPress keeps the exit counter from advancing.
            val isNeedDouble = (currentFragment as? OnBackPressListener)?.onBackPress() ?: false
            if (!isNeedDouble) {
                click?.nClick()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTransparentStatusBar(true)
        mainViewModel.getGlobalTabInfo()
        analysisSchemeInfo()
        // Bus subscriptions end with each destroyed instance, so every instance registers again.
        initEvent()
        initViewModel()
        click = DoubleBackExitClick()
        //静默刷新token
        if (CommonSPHelper.isUserLogin()) {
            mainViewModel.refreshToken(LoginModuleServiceImplWrap.getLoginRefreshToken())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tab views and click listeners held by TabHelper would keep this screen alive.
        TabHelper.release()
    }

    private fun analysisSchemeInfo() {
        // The extra wins over the data URI; when both are null, nothing is opened.
        val reEntryExtra = intent.getStringExtra("boot_up_with_scheme_value")
        val dataString = reEntryExtra ?: intent.dataString
        logI("zzll", "analysisSchemeInfo reEntryExtra = $reEntryExtra, dataString = $dataString")
        dataString?.let { dataString ->
            ActivitySchema.startActivity(this, dataString)
        }
    }

    private fun initEvent() {
        // Local token and login data are cleared before LogoutFinishEvent is posted, so its
        // subscribers already see a logged-out state. The stack is then cut back to this activity,
        // and tab 0 is selected.
        RxBus.subscribe(this, WebAuthErrorEvent::class.java, {
            CommonSPHelper.commonToken = ""
            LoginModuleServiceImplWrap.clearUserLoginData()
            RxBus.post(LogoutFinishEvent())
            //退出所有页面，切回应用首页
            ActivityStackManager.removeLastTo(this)
            //切换到tab首页
            TabHelper.setCurrentPosition(0)
        }, null)
        //重新加载初始化配置数据
        RxBus.subscribe(this, ReloadInitConfigEvent::class.java, {
            mainViewModel.getGlobalTabInfo()
        }, null)
    }

    private fun initViewModel() {
        mainViewModel.refreshTokenLoadState.observe(this) {
            handleRefreshTokenState(it)
        }
        mainViewModel.pageTabState.observe(this) {
            handlePageTabState(it)
        }
        mainViewModel.commonUrlTranslateSate.observe(this) {
            handleCommonUrlTranslateState(it, this)
        }
    }

    /**
     * Holds the last successful tab config, which initTabConfig and the tab-1 login callback read.
     * A failed load leaves the previous value in place.
     */
    private var localTabData: AppMainTabData? = null

    private fun handlePageTabState(state: LoadStateData) {
        when (state) {
            is LoadStateData.Success -> {
                // A payload of another type sets this to null, and initTabConfig then keeps the
                // default tab targets.
                localTabData = state.data as? AppMainTabData
                localTabData?.coupon?.jumpUrl?.let { url -> //我的优惠券URL
                    CommonSPHelper.myCouponUrl = url
                }
                localTabData?.afterSales?.jumpUrl?.let { url -> //售后URL
                    CommonSPHelper.afterSalesUrl = url
                }
                initTabConfig()
            }
            is LoadStateData.Fail -> {
                // The tab bar is built even on failure. With no earlier success, localTabData is
                // null and the defaults are used, so a network error on first start still shows
                // the default tabs.
                initTabConfig()
                Toast.showFailToast(state.msg)
            }
            else -> {}
        }
    }

    override fun onErrorRetry() {
        mainViewModel.getGlobalTabInfo()
    }

    companion object {
        fun handlePageTabState(activity: MainActivity, state: LoadStateData) = activity.handlePageTabState(state)

        /**
         * On success, a missing token or refresh token is written as an empty string to both
         * CommonSPHelper and the login module.
         */
        private fun handleRefreshTokenState(state: LoadStateData) {
            when (state) {
                is LoadStateData.Success -> {
                    val data = state.data as? TokenResponseData
                    //更新业务层的token
                    CommonSPHelper.commonToken = data?.token ?: ""
                    //更新登录数据
                    LoginModuleServiceImplWrap.updateUserLoginData(data?.token ?: "", data?.refreshToken ?: "")
                }
                is LoadStateData.Fail -> {
                    Toast.showToast(state.msg ?: "token更新失败")
                }
                else -> {}
            }
        }

        /**
         * On success, the translated URL opens in the web view route only when returnUrl has a
         * value. On failure, the error is shown and the tab bar is rebuilt, which resets the
         * selection to tab 0.
         */
        fun handleCommonUrlTranslateState(state: LoadStateData, activity: MainActivity) {
            when (state) {
                is LoadStateData.Success -> {
                    val respData = state.data as? CommonUrlTranslateResult
                    logI("zzll", "MainActivity commonUrlTranslateSate respData Success = $respData")
                    respData?.let { respData ->
                        respData.returnUrl?.takeIf { it.hasValue() }?.apply {
                            ARouter.getInstance().build("/common/open_webview")
                                .withString("turl", respData.returnUrl).navigationWithCallBack(activity)
                        }
                    }
                }
                is LoadStateData.Fail -> {
                    Toast.showFailToast(state.msg)
                    activity.initTabConfig()
                }
                else -> {}
            }
        }
    }
}
