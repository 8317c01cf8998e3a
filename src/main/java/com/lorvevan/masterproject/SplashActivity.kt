/*
 * Splash screen that either waits about a second and opens MainActivity, or, when the stored flags
 * say the privacy step is not done, shows the privacy dialog first. onCreate picks the path: the
 * timer path runs an RxJava interval through CountdownMapper and navigates when the mapped value
 * reaches 0, while the dialog path leaves navigation to PrivacyDialogListener. navigateToMain
 * forwards the launch intent's extras to MainActivity and finishes the splash. Subscriptions are
 * collected in disposables, which onDestroy disposes.
 */
package com.lorvevan.masterproject

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.getHeight
import com.lorvevan.basemodule.utils.getWidth
import com.lorvevan.commonmodule.activity.BaseActivity
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.dialog.createCustomDialog
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@SuppressLint("CustomSplashScreen")
@Route(path = "/app/open_splash")
class SplashActivity : BaseActivity() {
    companion object {
        const val COUNT_DOWN_MAX_TIME = 1L
        const val ZERO = 0
    }
    
    private var timerDisposable: Disposable? = null
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override val layoutId: Int get() =
        R.layout.activity_splash

    override fun isSetToolbar(): Boolean =
        false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化透明状态栏
        initTransparentStatusBar(this, false)

        // The dialog is shown if the first-launch flag is still set or the consent mode is 0, the
        // value Cancel stores.
        val isFirstLaunchApp = CommonSPHelper.firstLaunchApp || CommonSPHelper.userAgreePrivacyMode == ZERO

        if (!isFirstLaunchApp) {
            timerDisposable?.let { if (!it.isDisposed) it.dispose() }
            // With 0 s delay and 1 s period the interval emits 0, 1, 2…, mapped to 1, 0, -1…, so
            // navigation happens on the second tick, about one second after subscribing.
            timerDisposable = Observable.interval(ZERO.toLong(), COUNT_DOWN_MAX_TIME, TimeUnit.SECONDS)
                .map(CountdownMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe {
                    if (it == 0L) {
                        navigateToMain()
                    }
                }

        } else {
            // 创建对话框数据
            val customDialogData = DialogData(
                layoutId = R.layout.dialog_privacy_security_layout,
                cancelable = false,
                canceledOnTouchOutside = false,
                width = getWidth() - getDp(32) * 2,
                height = (getHeight() * 0.6).toInt(),
            )
            // 创建并显示对话框
            createCustomDialog(this, customDialogData, PrivacyDialogListener(this))
        }
    }
    
    /**
     * Also called from both dialog buttons; it stops the timer before leaving so no later tick
     * navigates again.
     */
    fun navigateToMain() {
        timerDisposable?.let { if (!it.isDisposed) it.dispose() }
        val intent = Intent(this, MainActivity::class.java)
        getIntent().extras?.let { bundle -> intent.putExtras(bundle) }
        startActivity(intent)
        finish()
    }
    
    val disposables = CompositeDisposable()
    
}
