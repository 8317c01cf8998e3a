/*
 * Reacts to the load states of a URL translation request. On success with a non-empty returnUrl it
 * routes to the webview page and passes that URL as "turl". On failure it shows the message as a
 * toast, and it ignores Start.
 */
package com.lorvevan.homemodule

import androidx.lifecycle.Observer
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.commonmodule.router.navigationWithCallBack
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.data.CommonUrlTranslateResult
import com.alibaba.android.arouter.launcher.ARouter

class CommonUrlTranslateObserver(
    val fragment: HomeFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast throws if the value is null or is not a LoadStateData.
        when (val respData = value as LoadStateData) {
            is LoadStateData.Start -> {
            }
            is LoadStateData.Success -> {
                val data = respData.data as? CommonUrlTranslateResult
                logI("zzll", "commonUrlTranslateSate respData Success = ${data}")

                // Navigation is skipped when the data is of another type, when the URL is null, or
                // when hasValue rejects it.
                if (data != null && data.returnUrl?.hasValue() == true) {
                    ARouter.getInstance().build("/common/open_webview")
                        .withString("turl", data.returnUrl)
                        .navigationWithCallBack(fragment.activity)
                }
            }
            is LoadStateData.Fail -> {
                Toast.showFailToast(respData.msg)
            }
        }
    }
}
