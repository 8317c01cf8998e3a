/*
 * Routes LiveData state changes, activity results and permission Action callbacks to page handlers
 * picked by kind, casting owner to the type that kind expects. In onChanged, kind 2 drives
 * LoginActivity's code countdown and kind 3 passes the state to MainActivity.handlePageTabState.
 * Kind 4 loads a returned URL into TabWebWrapFragment's webView. Kind 5 closes
 * MineCodeVerifyActivity or shows its error tip. Any other kind clears login data on MineFragment.
 * Every activity result goes to WebViewBaseFragment.onChooserResult and every granted list goes to
 * invokeGranted, whatever kind is.
 */
package com.lorvevan.basemodule.utils

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.event.LogoutFinishEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.commonmodule.webview.WebViewBaseFragment
import com.lorvevan.homemodule.data.CommonUrlTranslateResult
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.loginmodule.LoginCodeCountDownTimer
import com.lorvevan.masterproject.MainActivity
import com.lorvevan.masterproject.webwrap.TabWebWrapFragment
import com.lorvevan.minemodule.MineCodeVerifyActivity
import com.lorvevan.minemodule.MineFragment
import com.yanzhenjie.permission.Action

/*
 * 统一分发页面状态观察、页面结果回调及权限回调的类
 */
// kind：对应统一页面状态观察者的类型索引
// owner：对应页面状态观察者所属的目标类实例
class ViewStateDispatcher(
    val kind: Int,
    val owner: Any
) : Action<List<String>>, ActivityResultCallback<ActivityResult>, Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            2 -> {
                val activity = owner as LoginActivity
                // Start, Success and Fail each log their step; null and other states fall through
                // to else.
                when (val state = data as LoadStateData?) {
                    is LoadStateData.Start -> logI(activity, "验证码获取开始")
                    is LoadStateData.Success -> {
                        logI(activity, "验证码获取成功")
                        // Cancelling any running timer first keeps two countdowns from driving the
                        // same button. The new timer is then stored in countDownTimer.
                        activity.countDownTimer?.cancel()
                        activity.binding.getCodeTv.isEnabled = false
                        activity.countDownTimer = LoginCodeCountDownTimer(activity, activity.countDownMillis).start()
                    }
                    is LoadStateData.Fail -> {
                        logI(activity, "验证码获取失败")
                        Toast.showToast(state.msg ?: "验证码获取失败")
                    }
                    else -> {}
                }
            }
            // Here data is cast to non-null LoadStateData, so a null emission throws instead of
            // being ignored as in the other kinds.
            3 -> MainActivity.handlePageTabState(owner as MainActivity, data as LoadStateData)
            4 -> {
                val fragment = owner as TabWebWrapFragment
                when (val state = data as LoadStateData?) {
                    is LoadStateData.Success -> {
                        val result = state.data as? CommonUrlTranslateResult
                        // A null result, a payload of another type or a null returnUrl all load
                        // about:blank. A null webView skips loading entirely.
                        fragment.webView?.loadUrl(result?.returnUrl ?: "about:blank")
                    }
                    is LoadStateData.Fail -> Toast.showFailToast(state.msg)
                    else -> {}
                }
            }
            5 -> {
                val activity = owner as MineCodeVerifyActivity
                // Success always finishes the activity. Fail only reveals tvErrorTip and leaves
                // the activity open.
                when (data as LoadStateData?) {
                    is LoadStateData.Success -> {
                        // 有待返回的数据时回传 RESULT_OK，否则直接关闭
                        activity.resultData?.let {
                            activity.setResult(Activity.RESULT_OK, it)
                            activity.finish()
                        } ?: activity.finish()
                    }
                    is LoadStateData.Fail -> activity.binding.tvErrorTip.visibility = View.VISIBLE
                    else -> {}
                }
            }
            else -> {
                val fragment = owner as MineFragment
                when (val state = data as LoadStateData?) {
                    is LoadStateData.Success -> {
                        // On success the token is set to an empty string and the login data is
                        // cleared. The page is rebound with null, and only then is
                        // LogoutFinishEvent posted, so listeners see the event after local state
                        // is gone.
                        CommonSPHelper.commonToken = ""
                        LoginModuleServiceImplWrap.clearUserLoginData()
                        fragment.bindPageData(null)
                        RxBus.post(LogoutFinishEvent())
                    }
                    is LoadStateData.Fail -> Toast.showFailToast(state.msg)
                    else -> {}
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // The callback ignores kind; owner must be a WebViewBaseFragment.
        WebViewBaseFragment.onChooserResult(owner as WebViewBaseFragment, result)
    }

    override fun onAction(granted: List<String>) {
        // owner must be a function taking Array<String>. It is passed, together with the granted
        // names, to invokeGranted.
        invokeGranted(granted, owner as (Array<String>) -> Unit)
    }
}
