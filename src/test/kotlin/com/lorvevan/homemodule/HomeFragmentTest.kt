package com.lorvevan.homemodule

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.AppTestSupport
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.recyclerview.AutoLoadMultiTypeAdapter
import com.lorvevan.commonmodule.recyclerview.item.FooterData
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.view.CommonErrorRetryView
import com.lorvevan.commonmodule.view.NewTimeDownView
import com.lorvevan.homemodule.data.CouponListItem
import com.lorvevan.homemodule.data.CouponPackageInfo
import com.lorvevan.homemodule.data.FlowGoodsData
import com.lorvevan.homemodule.data.HomeHotSaleGoodsWrap
import com.lorvevan.homemodule.data.HomeHotSaleTitleWrap
import com.lorvevan.homemodule.data.HomePageInfoData
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.masterproject.MainActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.prohx.mall.wpr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : AppTestSupport() {
    private lateinit var mainController: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment
    private val rv: RecyclerView get() = home.homeBinding.rvHomeRecyclerView

    /** MainActivity as the splash screen opens it once the privacy terms are agreed; tab 0 is home. */
    private fun openHome() {
        // Skips the first-launch and privacy prompts so MainActivity goes straight to its tabs.
        CommonSPHelper.firstLaunchApp = false
        CommonSPHelper.userAgreePrivacyMode = CommonSPHelper.USER_AGREE_CONTRACT
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = mainController.get()
        // The home fragment is added after setup, so its presence is waited for.
        idleUntil { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // The first page of goods comes from the test backend asynchronously.
        idleUntil { goods().isNotEmpty() }
    }

    private fun goods() = home.adapter.items.filterIsInstance<FlowGoodsData>()
    private fun hotSales() = home.adapter.items.filterIsInstance<HomeHotSaleGoodsWrap>()
    /**
     * null when the last row is not a footer, including an empty list.
     */
    private fun footerHint() = (home.adapter.items.lastOrNull() as? FooterData)?.hint

    /** Lets frames run (layout of the list and animations). */
    private fun frames() = ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)

    private fun viewAt(position: Int): View {
        // A holder exists only for laid-out positions, so the list is scrolled and given frames
        // first; otherwise the !! below throws.
        rv.scrollToPosition(position)
        frames()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun scrollToEnd() {
        frames()
        // A distance far beyond any content reaches the end whatever the row heights. The frames
        // before give the list a layout, and the frames after let the load-more trigger run.
        rv.scrollBy(0, 1_000_000)
        frames()
    }

    /** Logs in on the login screen [opened] asked for, as a user does. */
    private fun logIn(opened: Intent) {
        assertEquals(LoginActivity::class.java.name, opened.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        val phone = newPhone()
        login.binding.etPhoneInput.setText(phone)
        login.binding.agreeCheckbox.isChecked = true
        login.binding.getCodeTv.performClick()
        // The code is read from the test backend, not typed from a real SMS.
        idleUntil { backend.lastSmsCode(phone) != null }
        login.binding.etCodeInput.setText(backend.lastSmsCode(phone))
        login.binding.loginBtn.performClick()
        // The login screen finishing marks the login as done.
        idleUntil { login.isFinishing }
    }

    /**
     * The login screen may be started from the activity or from the application context, so both
     * queues are checked.
     */
    private fun nextStarted(): Intent? = shadowOf(main).nextStartedActivity
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The app's screens go away with the test, and with them their event subscriptions. */
    @After
    fun closeMain() {
        // Tests that never call openHome leave mainController unset.
        if (::mainController.isInitialized) mainController.pause().stop().destroy()
    }

    @Test
    fun firstLoadShowsHeaderCouponRowAndFlowGoods() {
        openHome()
        val items = home.adapter.items
        val info = items[0] as HomePageInfoData
        assertTrue(info.banner!![0].img!!.endsWith("img/home-banner.png"))
        val coupons = items[1] as CouponPackageInfo
        assertEquals(listOf("新人专享券", "全场通用券", "生鲜专享券"), coupons.couponList!!.map { it.couponName })
        // logged out: no hot sales, the first page's 20 goods, more to come
        assertEquals(20, goods().size)
        assertTrue(hotSales().isEmpty() && items.none { it is HomeHotSaleTitleWrap })
        assertEquals(View.VISIBLE, home.homeBinding.iBottomLoginContainer.homeFastLoginViewContainer.visibility)

        val header = viewAt(0)
        val rule = header.findViewById<View>(R.id.ivHomeRuleBtn)
        assertEquals(View.VISIBLE, rule.visibility)
        rule.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(info.activityRule, dialog.findViewById<TextView>(R.id.dialogCommonContent).text.toString())

        // the coupon row: its coupons and a running countdown to the package's end
        val row = viewAt(1)
        assertEquals(3, row.findViewById<RecyclerView>(R.id.rvCouponListRecycler).adapter!!.itemCount)
        val countdown = row.findViewById<NewTimeDownView>(R.id.tdCouponTimeCount)
        // A running countdown holds a timer.
        assertNotNull(countdown.timer)
        // "[0:]*" matches a finished "00:00:00", so any other text means time is still left.
        assertFalse(countdown.text.toString().matches(Regex("[0:]*")))

        // Position 2 is the first goods cell, after the header (0) and the coupon row (1).
        val cell = viewAt(2)
        assertEquals(goods()[0].goodsName, cell.findViewById<TextView>(R.id.homeStreamGoodsName).text.toString())
    }

    /** After a rotation HomeActivity shows the one restored HomeFragment, which still follows a login. */
    @Test
    fun homeActivityRecreatedShowsOneHomeFragmentThatFollowsLogin() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Recreates as a rotation does, with the fragment state saved and restored.
        controller.recreate()
        idle()
        val homes = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>()
        // A second HomeFragment would mean one was added on top of the restored one.
        assertEquals(1, homes.size)
        val loginBar = homes[0].homeBinding.iBottomLoginContainer.homeFastLoginViewContainer
        assertEquals(View.VISIBLE, loginBar.visibility)
        // The token comes before the event, so the fragment sees a logged-in user when it reacts.
        CommonSPHelper.commonToken = "token"
        RxBus.post(LoginCompleteEvent())
        idle()
        assertEquals(View.GONE, loginBar.visibility)
        // This test does not use mainController, so the activity is closed here.
        controller.pause().stop().destroy()
    }

    @Test
    fun loadMorePagesToTheEndAndAfterRefreshAsksPageTwo() {
        openHome()
        // The second round checks that after a refresh, paging starts again from page 1 and runs
        // to the end again.
        repeat(2) { round ->
            scrollToEnd()
            idleUntil { footerHint() == "没有更多数据了" }
            val ids = goods().map { it.goodsId }
            // 26 goods in all: the 20 of the first page plus the rest from later pages.
            assertEquals("round $round", 26, ids.size)
            // A page appended twice would repeat ids.
            assertEquals(ids.size, ids.toSet().size)
            // at the end, scrolling asks for nothing more
            scrollToEnd()
            idle()
            assertEquals(26, goods().size)

            // pull to refresh: the page is rebuilt and the goods start over from page 1
            val header = home.adapter.items[0]
            home.homeBinding.refreshLayout.autoRefresh()
            // Frames run inside the wait so the refresh animation can finish and start the load.
            idleUntil { frames(); home.adapter.items[0] !== header && goods().size >= 20 }
        }
    }

    /** The home tab hidden behind the mine tab is not resumed when the screen pauses and resumes. */
    @Test
    fun hiddenHomeTabStaysQuietWhenTheScreenResumes() {
        openHome()
        // Child 3 of the tab row is the mine tab.
        main.findViewById<LinearLayout>(R.id.mainTabView).getChildAt(3).performClick()
        idleUntil { home.isHidden }
        var starts = 0
        // Counts only loads started after the tab was hidden; a resume that reloaded home would
        // count one.
        home.viewModel.pageLoadState.observeForever { if (it is LoadStateData.Start) starts++ }
        mainController.pause().resume()
        idle()
        assertEquals(0, starts)
    }

    /** A view made again (the page detached and attached, as from the back stack) shows the error view. */
    @Test
    fun errorViewShowsOnTheViewMadeAgain() {
        openHome()
        // Detach and attach destroy and make the fragment's view again while the fragment itself
        // stays.
        main.supportFragmentManager.beginTransaction().detach(home).commitNow()
        main.supportFragmentManager.beginTransaction().attach(home).commitNow()
        home.showErrorView()
        fun errorViews(v: View): List<View> = if (v is CommonErrorRetryView) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { errorViews(v.getChildAt(it)) } else emptyList()
        // single() fails if a stale error view from the old view is still in the tree.
        assertEquals(View.VISIBLE, errorViews(home.requireView()).single().visibility)
    }

    /** The footer row added at the bottom is reported to the list as inserted; a list holding a null
     *  adds nothing and reports nothing. */
    @Test
    fun rowsAreReportedAsTheyAreAdded() {
        openHome()
        val inserted = mutableListOf<Pair<Int, Int>>()
        home.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        // A listener that asks for nothing keeps the footer as it was added.
        home.adapter.setDefaultAdapterListener { } // nothing asked: the footer stays
        scrollToEnd()
        val footer = home.adapter.items.size - 1
        assertTrue(home.adapter.items[footer] is FooterData)
        // Exactly one insert of one row, at the footer's position.
        assertEquals(listOf(footer to 1), inserted)

        val count = home.adapter.itemCount
        // The null makes the whole list refused; the non-null goods item is not added either.
        home.adapter.addData2ListBottom(listOf(goods()[0], null))
        assertEquals(count, home.adapter.itemCount)
        // Zero-count insert reports are allowed; any real insert beyond the footer fails here.
        assertEquals(listOf(footer to 1), inserted.filter { it.second > 0 })
    }

    /** No more data with the footer hidden takes away a loading footer that scrolling added. */
    @Test
    fun noDataWithTheFooterHiddenRemovesTheLoadingFooter() {
        openHome()
        // With the footer hidden for no data, reaching no data must remove it, not relabel it.
        home.adapter.setNoDataStatusShowFooter(false)
        home.adapter.setDefaultAdapterListener { } // nothing asked: the footer stays loading
        scrollToEnd()
        assertTrue(home.adapter.items.last() is FooterData)
        home.adapter.updateFooterItemStatus(AutoLoadMultiTypeAdapter.STATUS_NO_DATA)
        frames()
        assertFalse(home.adapter.items.last() is FooterData)
    }

    /** Types [code] in the header and taps redeem (the button takes one tap a second, wall clock). */
    private fun redeem(code: String): TextView {
        // A real sleep, so the previous tap does not swallow this one.
        Thread.sleep(1000)
        val header = viewAt(0)
        val input = header.findViewById<TextView>(R.id.etCouponCodeInput)
        input.text = code
        header.findViewById<View>(R.id.tvCouponChangeBtn).performClick()
        return input
    }

    @Test
    fun redeemLogsInFirstThenShowsTheCouponsAndRefusesEmptyUsedOrUnknownCodes() {
        openHome()
        // A blank code while logged out: login comes before the code is checked.
        redeem(" ")
        logIn(nextStarted()!!)
        // the tap goes on after login: an empty code is not sent
        idleUntil { ShadowToast.getTextOfLatestToast() == "请输入优惠券兑换码" }
        // the home page reloads for the logged-in user: the first 10 goods become hot sales
        idleUntil { hotSales().size == 10 && goods().size == 10 }
        assertTrue(home.adapter.items.any { it is HomeHotSaleTitleWrap })
        assertEquals(View.GONE, home.homeBinding.iBottomLoginContainer.homeFastLoginViewContainer.visibility)

        // Starts at -1 because observeForever calls at once with the current value.
        var reloads = -1 // the first call hands over the current state
        home.viewModel.pageLoadState.observeForever { if (it !is LoadStateData.Start) reloads++ }
        val input = redeem("SPRING2024")
        var list: RecyclerView? = null
        idleUntil {
            list = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.rvCouponDialogRecycler) }
            // Waits for both the coupon dialog and a home reload after the successful redeem.
            list != null && reloads > 0
        }
        val shown = (list!!.adapter as MultiTypeAdapter).items.map { (it as CouponListItem).couponName }
        assertEquals(listOf("春日券·满59减8", "春日券·无门槛3元"), shown)
        // A successful redeem clears the input.
        assertEquals("", input.text.toString())
        // the coupon's button in the dialog opens its goods page through the home tab
        frames()
        val coupon = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        coupon.findViewById<View>(R.id.tvCouponUseBtn).performClick()
        var web: Intent? = null
        idleUntil { web = nextStarted()?.takeIf { it.component?.className?.endsWith("WebBrowserActivity") == true }; web != null }
        val navUrl = (list!!.adapter as MultiTypeAdapter).items.map { it as CouponListItem }[0].navUrl
        // navUrl has no query, so the token is added with "?"; the goods jumpUrl below takes "&".
        assertEquals(navUrl + "?token=" + CommonSPHelper.commonToken, web!!.getStringExtra("turl"))

        // The same code a second time is refused as used, and an unknown code as missing.
        for ((code, message) in listOf("SPRING2024" to "兑换码已被使用", "NOPE" to "兑换码不存在")) {
            redeem(code)
            idleUntil { ShadowToast.getTextOfLatestToast() == message }
        }
    }

    @Test
    fun goodsTapLogsInFirstThenOpensTheTranslatedUrlInTheWebPage() {
        openHome()
        val goods = goods()[0]
        // Position 2 holds the first goods cell, goods()[0].
        viewAt(2).findViewById<View>(R.id.homeStreamGoodsContainer).performClick()
        logIn(nextStarted()!!)
        var web: Intent? = null
        idleUntil { web = nextStarted()?.takeIf { it.component?.className?.endsWith("WebBrowserActivity") == true }; web != null }
        val token = CommonSPHelper.commonToken
        // jumpUrl already carries a query, so the token is joined with "&".
        assertEquals(goods.jumpUrl + "&token=" + token, web!!.getStringExtra("turl"))
    }
}
