/*
 * Supplies one shared lifecycle object for an activity-retained scope and hands out builders for
 * the activity components beneath it. The constructor wraps a LifecycleProvider in Dagger's
 * DoubleCheck, so the first getActivityRetainedLifecycle call creates the lifecycle and every
 * later call returns that same instance. Each activity component builder receives both this
 * component and the singleton component.
 */
package com.lorvevan.masterproject;

/**
 * Activity-retained component whose lifecycle provider is wrapped once.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final SingletonComponentImpl singletonComponent;

    public javax.inject.Provider lifecycleProvider;

    public final ActivityRetainedComponentImpl activityRetainedComponent = this;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        javax.inject.Provider<Object> delegate = new LifecycleProvider<>();
        // wrap the provider unless it is already wrapped
        this.lifecycleProvider = delegate instanceof dagger.internal.DoubleCheck ? delegate : dagger.internal.DoubleCheck.provider(delegate);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Cast assumes the provider returns the manager type built by LifecycleProvider.
        return (dagger.hilt.android.ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilderImpl activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }

    public static final class LifecycleProvider<T> implements javax.inject.Provider<T> {

        @Override
        public T get() {
            // Creates a new lifecycle on every call; only the DoubleCheck wrapper set up in the
            // constructor limits it to one.
            return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }
}
