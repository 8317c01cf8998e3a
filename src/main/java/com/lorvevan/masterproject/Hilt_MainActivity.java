package com.lorvevan.masterproject;

import android.content.Context;

import androidx.lifecycle.e0_2;

import com.lorvevan.commonmodule.activity.BaseActivity;

/**
 * Base for MainActivity that injects dependencies once a context is available.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements f4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();


    public Hilt_MainActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for the context listener because the component needs the attached
        // context.
        addOnContextAvailableListener(new b.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking creates the component manager only once; the volatile field makes the
     * result visible to other threads.
     */
    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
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
    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    public f4.b_2 generatedComponentManager() {
        return this.componentManager();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public e0_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models come from the component graph.
        return e4.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    public void inject() {
        // The flag keeps the listener from injecting twice if the context becomes available again.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }
}
