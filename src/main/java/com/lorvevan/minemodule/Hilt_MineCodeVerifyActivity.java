/*
 * Hooks field injection into activity startup. A context-available listener registered in the
 * constructor calls inject, which gets the lazily created activity component and hands it this
 * activity through injectCodeVerify exactly once. The activity component and its manager belong to
 * this instance alone.
 */
package com.lorvevan.minemodule;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.activity.BaseViewActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for MineCodeVerifyActivity that injects dependencies once a context is available.
 */
public abstract class Hilt_MineCodeVerifyActivity extends BaseViewActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    public Hilt_MineCodeVerifyActivity() {
        // Registered during construction, so injection happens when ComponentActivity's onCreate
        // reports the context, before the subclass code that follows super.onCreate.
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

    public final ActivityComponentManager componentManager() {
        // The null test is repeated inside the lock, so only one manager is built even under
        // concurrent first calls; the volatile field makes the result visible to later readers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's own default factory, which stays the delegate passed to Hilt's
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    public void inject() {
        if (!injected) {
            // Marked done before the component call, so repeated inject calls are no-ops; the cast
            // requires this object to be a MineCodeVerifyActivity.
            injected = true;
            ((MineCodeVerifyInjector) generatedComponent()).injectCodeVerify((MineCodeVerifyActivity) this);
        }
    }
}
