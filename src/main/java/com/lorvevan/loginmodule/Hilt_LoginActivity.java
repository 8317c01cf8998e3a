package com.lorvevan.loginmodule;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.activity.BaseViewActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt base for LoginActivity. Injection waits until a context is available.
 */
public abstract class Hilt_LoginActivity extends BaseViewActivity implements f4.b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_LoginActivity() {
    // Registered in the constructor so the listener is in place before onCreate makes the context
    // available.
    addOnContextAvailableListener(new LoginActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked, lock-guarded lazy creation. There is one manager per activity.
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
    return e4.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
