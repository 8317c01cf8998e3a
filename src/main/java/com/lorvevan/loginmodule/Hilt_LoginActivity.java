/*
 * Base class that makes LoginActivity injectable with Hilt: its constructor registers
 * LoginActivityContextListener, which injects once the context is available, and
 * generatedComponent builds one ActivityComponentManager under double-checked locking. The default
 * ViewModel factory is routed through Hilt's DefaultViewModelFactories.
 */
package com.lorvevan.loginmodule;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.activity.BaseViewActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_LoginActivity extends BaseViewActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Read and set by LoginActivityContextListener so injection runs only once per instance.
   */
  public boolean injected = false;

  public Hilt_LoginActivity() {
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available.
    addOnContextAvailableListener(new LoginActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
