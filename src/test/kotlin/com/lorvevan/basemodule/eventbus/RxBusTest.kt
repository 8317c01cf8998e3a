/*
 * Checks RxBus on a Robolectric main looper: events posted from a worker thread reach only
 * subscribers of their type on the main thread, and subscriptions end by owner, including the one
 * a destroyed activity drops.
 */
package com.lorvevan.basemodule.eventbus

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lorvevan.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RxBusTest : AppTestSupport() {

    class Ping(val n: Int)
    class Pong

    /** An event posted from a worker thread reaches the subscribers of its type, on the main thread. */
    @Test
    fun deliversByTypeOnMainThread() {
        val owner = Any()
        val got = mutableListOf<Int>()
        var onMain = true
        // onMain stays true only if every Ping arrives on the main looper's thread.
        RxBus.subscribe<Ping>(owner) { got += it.n; onMain = onMain && Looper.myLooper() == Looper.getMainLooper() }
        var pongs = 0
        RxBus.subscribe(owner, Pong::class.java, { pongs++ }, null)
        // join makes sure all three posts are done before the looper is idled; the String has no
        // subscriber and must reach neither handler.
        Thread { RxBus.post(Ping(1)); RxBus.post(Pong()); RxBus.post("other") }.apply { start(); join() }
        // Delivery is queued to the main looper, so the looper is idled until both handlers have
        // run.
        idleUntil { got.isNotEmpty() && pongs == 1 }
        assertEquals(listOf(1), got)
        assertEquals(true, onMain)
        // RxBus outlives the test, so this owner's subscriptions are dropped here.
        RxBus.unSubscribeItems(owner)
    }

    /** unSubscribeItems ends only that owner's subscriptions; a destroyed activity is unsubscribed
     *  by the app's lifecycle callbacks. */
    @Test
    fun unsubscribesByOwner() {
        val a = Any()
        val b = Any()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val got = mutableListOf<String>()
        RxBus.subscribe<Ping>(a) { got += "a${it.n}" }
        RxBus.subscribe<Ping>(b) { got += "b${it.n}" }
        RxBus.subscribe<Ping>(activity.get()) { got += "act${it.n}" }
        RxBus.post(Ping(1)); idle()
        RxBus.unSubscribeItems(a)
        activity.pause().stop().destroy()
        RxBus.post(Ping(2)); idle()
        // Ping(1) reaches a, b and the activity in subscription order; after a is unsubscribed and
        // the activity destroyed, Ping(2) reaches only b.
        assertEquals(listOf("a1", "b1", "act1", "b2"), got)
        RxBus.unSubscribeItems(b)
    }
}
