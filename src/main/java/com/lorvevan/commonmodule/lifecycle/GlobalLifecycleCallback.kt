/*
 * Application-wide activity callback that keeps ActivityStackManager in step with the activities
 * the system creates and destroys. On creation, it attaches a fragment callback to
 * fragment-capable activities and appends the activity to the stack. When the activity's class
 * equals rootClass, it also marks the root as alive. On destruction, it removes the activity and
 * drops its RxBus subscriptions. The other callbacks only log or do nothing.
 */
package com.lorvevan.commonmodule.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.log.logI

class GlobalLifecycleCallback(
    var rootClass: Class<out Activity>
) : Application.ActivityLifecycleCallbacks {
    /**
     * A single shared instance serves every activity's fragment manager; FragmentLifecycleCallBack
     * holds no state of its own.
     */
    private val fragmentLifeCycleCallback = FragmentLifecycleCallBack()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentLifeCycleCallback,
                false
            )
        }

        logI(this, "onActivityCreated:${activity.javaClass}, rootClass = ${rootClass}")
        ActivityStackManager.add(activity)
        // This is an exact class comparison, so a subclass of rootClass does not count as the
        // root.
        if (activity.javaClass == rootClass) {
            logI(this, "onActivityCreated update rootActivity:${activity}")
            ActivityStackManager.updateRootActivityStatus(true, rootClass)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        logI(this, "onActivityDestroyed:${activity}")
        // Removal is by instance; if a finish helper already dropped the activity, this call
        // changes nothing.
        ActivityStackManager.remove(activity)
        RxBus.unSubscribeItems(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        logI(this, "onActivityPaused:${activity::class.java.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        logI(this, "onActivityResumed:${activity::class.java.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        logI(this, "onActivityStopped:${activity::class.java.simpleName}")
    }
}
