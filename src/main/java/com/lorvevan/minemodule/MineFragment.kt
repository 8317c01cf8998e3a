/*
 * Builds the mine page as a list of typed rows drawn by a multi-type adapter, and redraws it from
 * the login state. Once the view exists, it subscribes to login and logout events, sets up the
 * recycler view, and observes three view-model states through dispatchers built with this
 * fragment. It then draws the logged-out list. A completed login, or any resume while logged in,
 * asks the view model for page info, and a finished logout redraws with null data. viewModel is
 * lateinit, so it must be assigned before onViewCreated, or the first getViewModel call throws.
 */
package com.lorvevan.minemodule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.utils.CaptchaStateDispatcher
import com.lorvevan.basemodule.utils.ViewStateDispatcher
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.recyclerview.DefaultMultiTypeAdapter
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.minemodule.component.MineCommonListItem
import com.lorvevan.minemodule.component.MineHeaderItem
import com.lorvevan.minemodule.component.MineLoginButtonItem
import com.lorvevan.minemodule.component.MineNormalTitleItem
import com.lorvevan.minemodule.data.MinePageHeaderItemData
import com.lorvevan.minemodule.data.MinePageListItemData
import com.lorvevan.minemodule.data.MinePageLogOutData
import com.lorvevan.minemodule.data.MinePageNormalTitleData
import com.lorvevan.minemodule.data.MinePageRequestData
import com.lorvevan.minemodule.databinding.MineFragmentMineLayoutBinding
import com.lorvevan.minemodule.viewmodel.MineFragmentViewModel
import app.callback.CallbackDispatcher

/**
 * 我的
 */
@Route(path = "/mine/mine_fragment")
class MineFragment : HiltMineFragment() {
    internal lateinit var viewModel: MineFragmentViewModel
    /**
     * Maps each row data class to the item component that draws it, and refreshMineItems adds rows
     * of only these four classes.
     */
    private val adapter: DefaultMultiTypeAdapter = DefaultMultiTypeAdapter().apply {
        register(MinePageHeaderItemData::class.java, MineHeaderItem())
        register(MinePageNormalTitleData::class.java, MineNormalTitleItem())
        register(MinePageListItemData::class.java, MineCommonListItem())
        register(MinePageLogOutData::class.java, MineLoginButtonItem())
    }

    override fun makeBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        MineFragmentMineLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every instance subscribes, a recreated one too: the subscriptions end when it detaches.
        RxBus.subscribe(this, LoginCompleteEvent::class.java, { _: LoginCompleteEvent ->
            Log.i("zzll", "MineFragment initEvent: LoginCompleteEvent")
            // After a login completes, the page info is fetched again.
            getViewModel().getMinePageInfo()
        }, null)
        // Redraws at once with no page data, and if the login flag is already cleared, the
        // account-off row and logout button drop out.
        RxBus.subscribe(this, LogoutFinishEvent::class.java, { _: LogoutFinishEvent ->
            refreshMineItems(null)
        }, null)
        // _binding is cast to the binding type that makeBinding inflates.
        with((_binding as MineFragmentMineLayoutBinding).rvMineRecyclerView) {
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@MineFragment.adapter
        }
        // These observers are bound to the view lifecycle, so they go away with the view, and a
        // recreated view registers fresh ones.
        getViewModel().pageLoadState.observe(
            viewLifecycleOwner,
            CaptchaStateDispatcher(3, this)
        )
        getViewModel().logoutLoadState.observe(
            viewLifecycleOwner,
            ViewStateDispatcher(6, this)
        )
        getViewModel().commonUrlTranslateSate.observe(
            viewLifecycleOwner,
            CallbackDispatcher(7, this)
        )
        // The first draw uses no page data, so the list shows before any request returns.
        refreshMineItems(null)

    }

    /**
     * Rebuilds the whole list each time: the header, the service title, the two service rows and,
     * only when logged in, the account-off row and the logout button. For example, logged out
     * gives 4 rows and logged in gives 6.
     */
    fun refreshMineItems(pageRequestData: MinePageRequestData?) {
        val items = ArrayList<Any>()
        //顶栏
        items.add(MinePageHeaderItemData(pageRequestData))
        //标题
        items.add(MinePageNormalTitleData("我的服务"))
        // The about row closes the card only when the account-off row does not follow it, so its
        // bottom flag follows the login state at refresh time.
        items.add(serviceItems[0])
        // copy leaves the stored row untouched, so each refresh derives isRail from the current
        // login flag rather than from the flag at construction.
        items.add(serviceItems[1].copy(isRail = !CommonSPHelper.isUserLogin()))
        if (CommonSPHelper.isUserLogin()) {
            items.add(logoutItem)
            items.add(MinePageLogOutData())
        }
        adapter.addAndRefreshItemData(items)
    }
    fun getViewModel(): MineFragmentViewModel = viewModel

    /**
     * Shows the page data from the page-info request, or the logged-out page for null.
     */
    fun bindPageData(pageRequestData: MinePageRequestData?) = refreshMineItems(pageRequestData)

    /**
     * The confirm handler of the logout dialog: it sends the logout request.
     */
    fun userRequestLogoutAction(): DialogClickListener = LogoutDialogClickListener(this)

    /**
     * Every resume reapplies the transparent status bar and, while logged in, requests the page
     * info again, so coming back to the page refreshes its data.
     */
    override fun onMyResume() {
        super.onMyResume()
        initTransparentStatusBar(this, true)

        if (CommonSPHelper.isUserLogin()) {
            getViewModel().getMinePageInfo()
        }
    }

    /**
     * Built when the fragment is constructed, so the about row's stored isRail reflects the login
     * flag at that time, and refreshMineItems replaces it with a copy.
     */
    private val serviceItems = arrayListOf(
        MinePageListItemData(
            iconRes = R.drawable.mine_list_personal_manage,
            itemName = "个性化管理推荐",
            needLogin = true,
            itemMode = 0
        ),
        MinePageListItemData(
            iconRes = R.drawable.mine_list_about_us,
            itemName = "关于我们",
            needLogin = false,
            itemMode = 2,
            isRail = !CommonSPHelper.isUserLogin()
        ),
    )
    /**
     * Added only while logged in, as the last list row before the logout button, so its isRail is
     * fixed to true.
     */
    private val logoutItem = MinePageListItemData(
        iconRes = R.drawable.mine_list_account_off,
        itemName = "注销账号",
        needLogin = true,
        itemMode = 3,
        isRail = true
    )

    override val layoutId: Int = R.layout.mine_fragment_mine_layout

    companion object{
        const val DEFAULT_FLAG = 0
    }

    /**
     * Runs the block through userLoginAction with mContext, and a null link makes the block do
     * nothing.
     */
    fun jumpToWebAfterUrlTranslate(link: String?) {
        LoginModuleServiceImplWrap.userLoginAction(mContext) {
            link?.let {
                getViewModel().getWebUrlTranslateData(link)
            }
        }
    }
}
