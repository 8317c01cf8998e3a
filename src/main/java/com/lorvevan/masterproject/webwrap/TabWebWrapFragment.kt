/*
 * Shows a web page inside a tab, reachable through a router path, and asks MainViewModel to
 * translate the page URL instead of opening it directly. fillDataBeforeLoadUrl attaches the
 * observer for the translation state, and loadUrl starts a request for the current tUrl. A
 * login-complete event reloads the page through the same loadUrl path. The app version is appended
 * to the web view's user agent, and the toolbar back arrow follows the web view's history.
 */
package com.lorvevan.masterproject.webwrap

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.utils.PackageUtils
import com.lorvevan.basemodule.utils.ViewStateDispatcher
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.listener.FragmentBackListener
import com.lorvevan.masterproject.viewmodel.MainViewModel

@Route(path = "/app/tab_web_frag")
class TabWebWrapFragment : HiltTabWebWrapFragment(), FragmentBackListener {
    lateinit var viewModel: MainViewModel

    override fun fillDataBeforeLoadUrl() {
        viewModel.commonUrlTranslateSate.observe(viewLifecycleOwner, ViewStateDispatcher(4, this))
    }

    override fun loadUrl() {
        // A null tUrl is sent as an empty string.
        viewModel.getWebUrlTranslateData(tUrl?:"")
    }

    /**
     * For example, an oldUA of "Mozilla/5.0" and a version of "1.2.0" give "Mozilla/5.0
     * chenxing/1.2.0".
     */
    override fun updateWebSettingUAData(oldUA: String?): String {
        val version = PackageUtils.getAppVersion(requireContext())
        var versionStr = " chenxing"
        versionStr += "/$version"
        return "$oldUA$versionStr"
    }

    override fun isSetToolbar(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        // Returns whatever the base class's onBackPress reports.
        return super.onBackPress()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reload the page after login so it picks up the new session
        RxBus.subscribe(
            this, LoginCompleteEvent::class.java, {
                // A reload is skipped when no URL is set, so an empty address is never sent for
                // translation.
                if (!TextUtils.isEmpty(tUrl)) {
                    loadUrl()
                }
            }, null
        )
    }

    override fun updateToolBarInNeed() {
        // The back arrow shows only when the web view has history, and a null webView counts as
        // having none.
        mToolbarBackView?.visibility = if(webView?.canGoBack() == true) View.VISIBLE else View.GONE
    }

    /**
     * Left empty, so this screen applies no extra toolbar styling.
     */
    override fun updateToolBarStyle() {

    }
}
