package com.lorvevan

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import org.junit.After
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/**
 * Base of the app's Robolectric tests: the app (BaseApplication from the manifest) talks to one backend
 * stand-in per test JVM, and ARouter starts afresh for each test's new Application.
 */
abstract class AppTestSupport {
    companion object {
        /** Started once; NetworkServiceWrap reads the address when it is first used. */
        val backend: BackendServer by lazy {
            BackendServer().also { System.setProperty("lorvevan.apiBaseUrl", it.start()) }
        }

        private var phoneSeq = 13800000000L + (System.nanoTime() % 1000000L) * 100

        /** A phone number no other test has used, so each test gets a new user on the shared backend. */
        fun newPhone(): String = (++phoneSeq).toString()
    }

    init {
        backend
    }

    /** Runs what the main looper (and ARouter's interceptor thread posting back to it) has queued. */
    fun idle() {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done] holds (network answers arrive from other threads), 5 s at most. */
    fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            if (done()) return
            idle()
        }
        throw AssertionError("condition not reached")
    }

    @After
    fun resetRouter() {
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    /** RxBus and the app's activity stack outlive the test's Application: the activities a test left
     *  open must not hear the next test's events (a stale MainActivity would act on them). */
    @After
    fun forgetActivities() {
        while (true) {
            val activity = ActivityStackManager.getTopActivity() ?: break
            RxBus.unSubscribeItems(activity)
            ActivityStackManager.remove(activity)
        }
    }
}
