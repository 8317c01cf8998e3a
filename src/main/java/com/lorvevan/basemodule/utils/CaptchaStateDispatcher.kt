/*
 * Routes three callback interfaces to page-specific handling picked by kind, casting owner to the
 * type that kind expects. As an RxJava Consumer, kind 0 hands a Unit value and owner, as a
 * no-argument function, to restrainErrorConsumer; any other kind adds the value, as a Disposable,
 * to a SplashActivity's disposables. As a LiveData Observer, kind 1 starts a captcha flow on
 * LoginActivity, kind 2 starts a code countdown on MineCodeVerifyActivity, and any other kind
 * binds page data on MineFragment. Every activity result goes to
 * WebViewBaseFragment.onCameraResult, whatever kind is.
 */
package com.lorvevan.basemodule.utils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.commonmodule.webview.WebViewBaseFragment
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.loginmodule.data.CaptchasNewEntity
import com.lorvevan.masterproject.SplashActivity
import com.lorvevan.minemodule.CodeCountDownTimer
import com.lorvevan.minemodule.MineCodeVerifyActivity
import com.lorvevan.minemodule.MineFragment
import com.lorvevan.minemodule.data.MinePageRequestData
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

/*
 * 统一分发页面状态观察、页面结果回调及订阅回调的类
 */
// kind：对应统一页面状态观察者的类型索引
// owner：对应页面状态观察者所属的目标类实例
class CaptchaStateDispatcher(
    val kind: Int,
    val owner: Any
) : Consumer<Any?>, ActivityResultCallback<ActivityResult>, Observer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            // Both casts must hold for kind 0: owner has to be a () -> Unit and value a Unit, or a
            // ClassCastException is thrown.
            0 -> restrainErrorConsumer(owner as () -> Unit, value as Unit)
            else -> {
                val activity = owner as SplashActivity
                // The subscription is only collected here, so its cleanup follows whatever clears
                // the activity's disposables.
                activity.disposables.add(value as Disposable)
            }
        }
    }

    override fun onChanged(data: Any?) {
        when (kind) {
            1 -> {
                val activity = owner as LoginActivity
                // A null state matches neither Success nor Fail and falls through to else, so
                // nothing happens.
                when (val state = data as LoadStateData?) {
                    is LoadStateData.Success -> {
                        try {
                            // The cast sits inside the try, so a payload that is not a
                            // CaptchasNewEntity is logged rather than crashing. A null senseVerify
                            // skips the flow silently. A null verifyType falls back to "gt".
                            val entity = state.data as CaptchasNewEntity
                            activity.senseVerify?.startCustomFlow(
                                activity.verifyScene,
                                entity.verifyType ?: "gt",
                                entity
                            )
                        } catch (e: Exception) {
                            logI("极验参数解析异常", e.message.toString())
                        }
                    }
                    is LoadStateData.Fail -> Toast.showToast(state.msg ?: "获取验证码失败")
                    else -> {}
                }
            }
            2 -> {
                val activity = owner as MineCodeVerifyActivity
                // Only Success acts for this kind; Fail and null states give no feedback.
                when (data as LoadStateData?) {
                    is LoadStateData.Success -> {
                        Toast.showToast("验证码已发送")
                        // The send button stays disabled while a new CodeCountDownTimer runs from
                        // countDownMillis. The timer is kept in codeTimer.
                        activity.binding.tvGetSmsCode.isEnabled = false
                        val timer = CodeCountDownTimer(activity, activity.countDownMillis)
                        activity.codeTimer = timer
                        timer.start()
                    }
                    else -> {}
                }
            }
            else -> {
                val fragment = owner as MineFragment
                // The as? cast turns a payload of another type into null, so bindPageData receives
                // null instead of the cast failing.
                when (val state = data as LoadStateData?) {
                    is LoadStateData.Success -> fragment.bindPageData(state.data as? MinePageRequestData)
                    is LoadStateData.Fail -> Toast.showFailToast(state.msg)
                    else -> {}
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // The callback ignores kind; owner must be a WebViewBaseFragment.
        WebViewBaseFragment.onCameraResult(owner as WebViewBaseFragment, result)
    }
}
