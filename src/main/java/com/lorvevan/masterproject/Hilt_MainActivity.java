/*
 * Base for MainActivity that injects it through the activity component. A listener registered in
 * the constructor calls inject as soon as a context is available, which happens inside
 * ComponentActivity.onCreate. The component manager is created lazily and once, and the view-model
 * factory is wrapped by Hilt around the default one.
 */
package com.lorvevan.masterproject;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.activity.BaseActivity;

public abstract class Hilt_MainActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();


    public Hilt_MainActivity() {
        // Must register in the constructor so the listener is in place before onCreate dispatches
        // context availability.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field allows the unlocked first check, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the ComponentManager for use by {@link #componentManager()}.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> generatedComponentManager() {
        return componentManager();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the default factory, which still serves any view model not found in the Hilt
        // map.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    public void inject() {
        // Guards against injecting twice if the context becomes available again. The cast requires
        // the concrete class to be MainActivity, or it throws ClassCastException.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }
}
