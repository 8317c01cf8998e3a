package com.lorvevan.masterproject;

/**
 * Application-level component whose provider is wrapped once.
 */
public final class ApplicationComponentImpl extends ServiceComponentBase {
    public final SingletonComponentImpl singletonComponent;

    public s4.a_2 provider;

    public final ApplicationComponentImpl applicationComponent = this;

    public ApplicationComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        s4.a_2<Object> delegate = new ProviderFactory<>();
        // wrap the provider unless it is already wrapped
        this.provider = delegate instanceof dagger.internal.a_2 ? delegate : new dagger.internal.a_2<>(delegate);
    }

    @Override
    public a4.a_2 b() {
        // Cast assumes the provider returns the manager type built by ProviderFactory.
        return (a4.a_2) provider.get();
    }

    @Override
    public ComponentBundle a() {
        return new ComponentBundle(singletonComponent, applicationComponent);
    }

    /**
     * Returns a new manager object on each get; it is the wrapper that controls reuse.
     */
    public static final class ProviderFactory<T> implements s4.a_2<T> {

        @Override
        public T get() {
            return (T) new dagger.hilt.android.internal.managers.c_2.d();
        }
    }
}
