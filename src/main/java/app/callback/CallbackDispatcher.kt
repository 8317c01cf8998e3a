/*
 * One class routes callbacks from RxJava consumers and predicates, LiveData observers and a
 * permission-denied action to screen-specific handlers, choosing a branch by the integer tag fixed
 * at construction. Each branch casts target to the type it expects, so a tag paired with the wrong
 * target throws ClassCastException on the first callback. onChanged handles load states for home,
 * login, main and mine screens, accept forwards bus events or reacts to a splash countdown, and
 * test filters events by class or by equality.
 */
package app.callback

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.invokeDenied
import com.lorvevan.commonmodule.event.LoginCompleteEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.router.navigationWithCallBack
import com.lorvevan.commonmodule.router.routerNavigationTo
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.loginmodule.LoginActivity
import com.lorvevan.loginmodule.data.LoginSuccessResponseData
import com.lorvevan.loginmodule.service.LoginSPHelper
import com.lorvevan.masterproject.MainActivity
import com.lorvevan.masterproject.SplashActivity
import com.lorvevan.minemodule.MineFragment
import com.lorvevan.minemodule.data.CommonUrlTranslateResult
import com.yanzhenjie.permission.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Every method branches on tag, so an instance is meaningful only for the interface and tag it was
 * built for; for example, tag 2 gives a class check in test but falls to the MineFragment branch
 * in onChanged.
 */
class CallbackDispatcher(
    val tag: Int,
    val target: Any?
) : Consumer<Any?>, Predicate<Any>, Action<MutableList<String>>, Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (tag) {
            4 -> {
                val homeFragment = target as HomeFragment

                HomeFragment.onLoadStateChanged(homeFragment, t as LoadStateData)
            }

            5 -> {
                val loginActivity = target as LoginActivity
                val loadStateData = t as LoadStateData

                // The callback is read into a local before the Success branch nulls the static
                // field, so it can still be invoked after the clear.
                val resultCallback = LoginActivity.resultCallback

                when (loadStateData) {
                    is LoadStateData.Start -> {
                    }

                    is LoadStateData.Success -> {
                        // With a safe cast, data of any other type stores nothing and leaves the
                        // activity open.
                        val loginSuccessData =
                            loadStateData.data as? LoginSuccessResponseData

                        loginSuccessData?.let {
                            // A missing field is stored as an empty string, so every value is
                            // saved together.
                            LoginSPHelper.token = loginSuccessData.token ?: ""
                            LoginSPHelper.refreshToken = loginSuccessData.refreshToken ?: ""
                            CommonSPHelper.commonToken = loginSuccessData.token ?: ""
                            CommonSPHelper.commonPhoneNum = loginSuccessData.phoneNo ?: ""
                            // The event is posted after both helpers hold the new token, so
                            // subscribers reading them see it; the waiting caller gets the login
                            // data once (the callback is cleared first) and a route the login
                            // interceptor blocked is opened; finish comes last.
                            RxBus.post(LoginCompleteEvent())
                            LoginActivity.resultCallback = null
                            resultCallback?.invoke(loginSuccessData)
                            // With no callBackPath extra, no navigation happens and the activity
                            // only finishes.
                            loginActivity.intent.getStringExtra("callBackPath")?.let {
                                routerNavigationTo(it, loginActivity.intent.getBundleExtra("callBackBundle"))
                            }
                            loginActivity.finish()
                        }
                    }

                    is LoadStateData.Fail -> {
                        // A fixed message is shown when the failure carries no msg.
                        Toast.showToast(loadStateData.msg ?: "登录失败")
                    }
                }
            }

            6 -> {
                val mainActivity = target as MainActivity

                MainActivity.handleCommonUrlTranslateState(t as LoadStateData, mainActivity)
            }

            else -> {
                // Every tag other than 4, 5 and 6 lands here and assumes a MineFragment target.
                val mineFragment = target as MineFragment
                val loadState = t as LoadStateData

                when (loadState) {
                    is LoadStateData.Start -> {

                    }

                    is LoadStateData.Success -> {
                        val data =
                            loadState.data as? CommonUrlTranslateResult

                        data?.let {
                            val returnUrl = data.returnUrl

                            // Only a non-null returnUrl that passes hasValue opens the web view
                            // route, with the URL under the key turl; otherwise the success is
                            // ignored.
                            if (returnUrl != null && returnUrl.hasValue()) {
                                ARouter.getInstance()
                                    .build("/common/open_webview")
                                    .withString("turl", data.returnUrl)
                                    .navigationWithCallBack(mineFragment.activity)
                            }
                        }
                    }

                    is LoadStateData.Fail -> {
                        // msg is passed as it is, with no fallback text in this branch.
                        Toast.showFailToast(loadState.msg)
                    }
                }
            }
        }
    }

    override fun accept(t: Any?) {
        when (tag) {
            0 -> {
                // Tag 0 treats target as a one-argument function and hands it to
                // RxBus.invokeSubscriber together with the event.
                RxBus.invokeSubscriber(t, target as (Any?) -> Unit)
            }

            else -> {
                val splashActivity = target as SplashActivity
                // Any tag other than 0 expects a Long emission: values 3, 2 and 1 do nothing, and
                // 0 or below navigates to the main screen.
                val countDownTime = t as Long

                // countdown finished
                if (countDownTime <= 0L) {
                    splashActivity.navigateToMain()
                }
            }
        }
    }

    override fun onAction(permissions: MutableList<String>) {
        // tag is not read here; the denied permission list and target, cast to a function, go to
        // invokeDenied.
        invokeDenied(permissions, target as (Any?) -> Unit)
    }

    override fun test(event: Any): Boolean {
        return when (tag) {
            2 -> {
                // Tag 2 matches by type through RxBus.isEventOfType, while any other tag passes
                // only an event equal to target.
                RxBus.isEventOfType(target as Class<*>, event)
            }

            else -> {
                event == target
            }
        }
    }
}
