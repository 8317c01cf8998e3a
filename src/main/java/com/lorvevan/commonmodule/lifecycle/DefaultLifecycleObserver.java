/*
 * Lets a class receive Android lifecycle callbacks while implementing only the events it needs,
 * since each of the seven interface methods is bound to one Lifecycle.Event through
 * @OnLifecycleEvent and defaults to doing nothing. The nested DefaultImpls holds matching static
 * no-op methods that take the observer explicitly as their first argument. No state is kept; calls
 * arrive only while the observer is registered with an owner's Lifecycle.
 */
package com.lorvevan.commonmodule.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public interface DefaultLifecycleObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    default void onCreate(LifecycleOwner owner) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    default void onStart(LifecycleOwner owner) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    default void onResume(LifecycleOwner owner) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    default void onPause(LifecycleOwner owner) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    default void onStop(LifecycleOwner owner) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void onDestroy(LifecycleOwner owner) {}

    /**
     * ON_ANY is delivered for every lifecycle event, so an override of onAny runs alongside the
     * event-specific method, for example once with onStart and again with onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    default void onAny(LifecycleOwner owner) {}

    // Empty default implementations that implementers delegate to
    final class DefaultImpls {
        /**
         * Each static method ignores both of its arguments, so calling it has no effect whatever
         * observer or owner is passed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public static void onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public static void onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public static void onAny(DefaultLifecycleObserver observer, LifecycleOwner owner) {}
    }
}
