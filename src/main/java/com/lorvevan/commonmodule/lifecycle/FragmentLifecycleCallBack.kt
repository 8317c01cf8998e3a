/*
 * Logs fragment lifecycle events and releases what a fragment holds once it detaches. On detach,
 * its RxBus subscriptions are dropped and its child fragment manager field is set to null by
 * reflection. GlobalLifecycleCallback registers one instance per fragment-capable activity with
 * recursive set to false. As a result, only fragments held directly by that activity's manager are
 * reported.
 */
package com.lorvevan.commonmodule.lifecycle

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.log.logI

class FragmentLifecycleCallBack : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * 通过反射把Fragment的mChildFragmentManager设置为null
     */
    private fun detachChildFragmentManager(fragment: Fragment) {
        // Reflection depends on the private field name inside Fragment. If the field is missing or
        // cannot be set, the exception is printed and the fragment is left unchanged.
        try {
            val childFragmentManagerField =
                Fragment::class.java.getDeclaredField("mChildFragmentManager")
            childFragmentManagerField.isAccessible = true
            childFragmentManagerField[fragment] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        logI(this, "onFragmentAttached:${f::class.java.simpleName}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        logI(this, "onFragmentDestroyed:${f::class.java.simpleName}")
    }

    /**
     * Detach is the only callback here that does more than log.
     */
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        logI(this, "onFragmentDetached:${f::class.java.simpleName}")
        RxBus.unSubscribeItems(f)
        detachChildFragmentManager(f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        logI(this, "onFragmentPaused:${f::class.java.simpleName}")
    }

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentPreAttached(fm, f, context)
        logI(this, "onFragmentPreAttached:${f::class.java.simpleName}")
    }
}
