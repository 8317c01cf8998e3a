package com.lorvevan.basemodule.eventbus

import app.callback.CallbackDispatcher
import com.lorvevan.basemodule.log.logE
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Event bus on RxJava 2. Events may be posted from any thread; subscribers get them on the main
 * thread. Subscriptions are kept per owner and disposed by unSubscribeItems(owner), which the
 * activity and fragment lifecycle callbacks call on destroy / detach.
 */
object RxBus {

    private const val TAG = "RxBus"

    /**
     * toSerialized lets post run from several threads at once. PublishSubject replays nothing, so
     * events posted before a subscribe are lost to it.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    /**
     * This is a plain HashMap, so every access is under synchronized(ownerDisposables). Owners are
     * matched by equals and hashCode.
     */
    private val ownerDisposables = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <E> subscribe(
        owner: Any,
        eventType: Class<E>,
        action: (E) -> Unit,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // CallbackDispatcher tag 2 keeps events of eventType, tag 0 hands them to action.
        val disposable = bus.filter(CallbackDispatcher(2, eventType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(0, action), Consumer<Throwable> {
                // Either way the error ends this subscription.
                onError?.invoke(it) ?: logE(TAG, "subscriber of ${eventType.simpleName} failed: ${it.message}")
            })
        synchronized(ownerDisposables) {
            // There is one composite per owner, made on its first subscribe. Disposing the
            // returned Disposable alone leaves it in the composite until unSubscribeItems.
            ownerDisposables.getOrPut(owner) { CompositeDisposable() }.add(disposable)
        }
        return disposable
    }

    inline fun <reified E> subscribe(owner: Any, noinline action: (E) -> Unit): Disposable =
        subscribe(owner, E::class.java, action, null)

    fun unSubscribeItems(owner: Any) {
        synchronized(ownerDisposables) {
            // The composite is disposed outside the lock. An unknown owner gives null, and nothing
            // happens.
            ownerDisposables.remove(owner)
        }?.dispose()
    }

    fun isEventOfType(eventType: Class<*>, event: Any): Boolean = eventType.isInstance(event)

    fun invokeSubscriber(value: Any?, action: (Any?) -> Unit) {
        action(value)
    }
}
