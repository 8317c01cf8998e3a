package com.lorvevan.masterproject;

import android.app.Application;

/**
 * Base application that owns the app-wide component manager.
 */
public abstract class Hilt_BaseApplication extends Application implements f4.b_2 {
    public final dagger.hilt.android.internal.managers.d componentManager =
            new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag makes component initialization happen once even if onCreate is reached again.
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).initialize();
        }
        // Injection happens before Application.onCreate so subclasses see their dependencies
        // ready.
        super.onCreate();
    }
}
