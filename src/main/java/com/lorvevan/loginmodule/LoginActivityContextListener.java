/*
 * Context-available listener that runs the one-time injection of LoginActivity through its
 * component, cast to LoginActivity_GeneratedInjector.
 */
package com.lorvevan.loginmodule;

import android.content.Context;

public final class LoginActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_LoginActivity activity;

  public LoginActivityContextListener(Hilt_LoginActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once its context becomes available
  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so any later context callback skips this block.
    if (!activity.injected) {
      activity.injected = true;
      ((LoginActivity_GeneratedInjector) activity.generatedComponent()).injectLoginActivity((LoginActivity) activity);
    }
  }
}
