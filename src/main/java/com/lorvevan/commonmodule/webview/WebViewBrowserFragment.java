/*
 * ARouter-routed web fragment that fills in the base web fragment's hooks. It tags the user agent
 * with the app version, logs the target URL and the home-tab flag before loading, and hands back
 * presses to the base fragment's handling.
 */
package com.lorvevan.commonmodule.webview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvevan.basemodule.log.LogUtilsKt;
import com.lorvevan.basemodule.utils.PackageUtils;
import com.lorvevan.commonmodule.listener.FragmentBackListener;

@Route(path = "/common/open_webview_frag")
public class WebViewBrowserFragment extends WebViewBaseFragment implements FragmentBackListener {

    @Override
    public String updateWebSettingUAData(String oldUAString) {
        // Appends " wonpro/" plus the app version, so an old agent "A" becomes "A
        // wonpro/<version>".
        String wonproStr = " wonpro/";
        String wonProApp = wonproStr + PackageUtils.getAppVersion(requireContext());
        return oldUAString + wonProApp;
    }

    @Override
    public void updateToolBarStyle() {

    }

    @Override
    public void fillDataBeforeLoadUrl() {
        LogUtilsKt.logI("zzll", "WebViewBrowserFragment turl = " + getTUrl());
        LogUtilsKt.logI("zzll", "WebViewBrowserFragment isHomeTab = " + isHomeTab());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPress();
    }
}
