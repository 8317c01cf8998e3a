package com.lorvevan.masterproject;

/**
 * Application-level component whose provider is wrapped once.
 */
public final class ApplicationComponentImpl extends ServiceComponentBase {
    public final SingletonComponentImpl singletonComponent;

    public javax.inject.Provider provider;

    public final ApplicationComponentImpl applicationComponent = this;

    public ApplicationComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        javax.inject.Provider<Object> delegate = new ProviderFactory<>();
        // wrap the provider unless it is already wrapped
        this.provider = delegate instanceof dagger.internal.DoubleCheck ? delegate : dagger.internal.DoubleCheck.provider(delegate);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Cast assumes the provider returns the manager type built by ProviderFactory.
        return (dagger.hilt.android.ActivityRetainedLifecycle) provider.get();
    }

    @Override
    public ComponentBundle activityComponentBuilder() {
        return new ComponentBundle(singletonComponent, applicationComponent);
    }

    /**
     * Returns a new manager object on each get; it is the wrapper that controls reuse.
     */
    public static final class ProviderFactory<T> implements javax.inject.Provider<T> {

        @Override
        public T get() {
            return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }
}
