package com.lorvevan

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.commonmodule.lifecycle.ActivityStackManager
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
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

        /**
         * Starts between 13800000000 and 13899999900 (nanoTime mod 1,000,000, times 100), so
         * separate test JVMs likely begin far apart.
         */
        private var phoneSeq = 13800000000L + (System.nanoTime() % 1000000L) * 100

        /** A phone number no other test has used, so each test gets a new user on the shared backend. */
        fun newPhone(): String = (++phoneSeq).toString()
    }

    init {
        // Reading the lazy here starts the server and sets the address property before any test
        // code runs.
        backend
    }

    /** Runs what the main looper (and ARouter's interceptor thread posting back to it) has queued. */
    fun idle() {
        // The short sleep gives the interceptor and network threads time to post before the looper
        // is drained.
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done] holds (network answers arrive from other threads), 5 s at most. */
    fun idleUntil(done: () -> Boolean) {
        // 250 rounds of the 20 ms sleep make up the 5 s bound.
        repeat(250) {
            if (done()) return
            idle()
        }
        throw AssertionError("condition not reached")
    }

    @After
    fun resetRouter() {
        // ARouter honours destroy only in debug mode, so debug is switched on first. After
        // destroy, the next Application can init it again.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    /**
     * Filled with every activity created during this test and never pruned on destroy, so
     * forgetActivities reaches them all.
     */
    private val openActivities = mutableListOf<Activity>()

    @Before
    fun trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { openActivities += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** RxBus and the app's activity stack outlive the test's Application, and Robolectric leaves the
     *  test's activities alive: they (and their fragments) must not hear the next test's events. */
    @After
    fun forgetActivities() {
        openActivities.forEach { activity ->
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { RxBus.unSubscribeItems(it) }
            RxBus.unSubscribeItems(activity)
            ActivityStackManager.remove(activity)
        }
    }
}
