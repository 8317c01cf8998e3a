/*
 * Base Application that owns the app-wide component manager. On first onCreate it asks the manager
 * for the component and calls initialize, before Application.onCreate runs.
 */
package com.lorvevan.masterproject;

import android.app.Application;

public abstract class Hilt_BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier builds a SingletonComponentImpl when the manager first needs the component.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return new SingletonComponentImpl();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag makes initialize run only once even if onCreate is called again.
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).initialize();
        }
        super.onCreate();
    }
}
