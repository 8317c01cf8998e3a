/*
 * Gives the fragment a Hilt context wrapper and a lazily built component, and injects its fields
 * the first time it is attached. Both onAttach overloads set up the wrapper and then call inject.
 * The injected flag turns any later inject call into a no-op. getContext and onGetLayoutInflater
 * hand out the wrapper instead of the host context, so inflated views and callers see the
 * component's context.
 */
package com.lorvevan.masterproject.webwrap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.webview.WebViewBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for TabWebWrapFragment. It supplies the wrapped context, the component and field injection.
 */
public abstract class HiltTabWebWrapFragment extends WebViewBaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Created once by initializeContext and kept afterwards; onAttach(Activity) checks that its
   * underlying activity is the one being attached.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * True when the get-context fix is disabled for this context; in that case getContext keeps
   * returning the wrapper even after the fragment's own context is gone.
   */
  public boolean isContextReady;

  /**
   * Volatile so that a thread skipping the lock in generatedComponent still sees a fully built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null check inside the lock stops two threads that both saw null from each
          // creating a manager.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    if (contextWrapper != null) {
      Context baseContext = contextWrapper;
      // Unwraps nested wrappers until it reaches an Activity or a context that is not a wrapper.
      // If the wrapper was built over activity A, the loop ends at A and a second attach to A
      // passes, while an attach to a new activity B fails the check.
      while (baseContext instanceof ContextWrapper && !(baseContext instanceof Activity)) {
        baseContext = ((ContextWrapper) baseContext).getBaseContext();
      }
      Preconditions.checkState(
          baseContext == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    }
    initializeContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a context wrapper tied to this fragment, so views inflated through
    // it get the fragment's wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so the second onAttach, or a call made during
      // injection, does not inject again; this object must be a TabWebWrapFragment or the cast
      // throws.
      injected = true;
      ((TabWebWrapFragmentInjector) generatedComponent()).injectTabWebWrapFragment((TabWebWrapFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // Before the first attach, super.getContext() is null and isContextReady is still false, so
    // null is returned just as for an unattached fragment.
    if (super.getContext() == null && !isContextReady) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
