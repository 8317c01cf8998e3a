/*
 * Base class that makes the home fragment injectable with Hilt: it wraps the fragment's context,
 * builds a single FragmentComponentManager on first use, and injects HomeFragment on the first
 * attach through HomeFragment_GeneratedInjector. Both onAttach overloads run initializeContext
 * before injecting, and the shared injected flag lets only the first attach inject. getContext and
 * onGetLayoutInflater hand out the wrapped context so lookups and inflated views resolve against
 * the fragment's component, and the default ViewModel factory is routed through Hilt's
 * DefaultViewModelFactories.
 */
package com.lorvevan.homemodule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevan.commonmodule.fragment.BaseViewFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_HomeFragment extends BaseViewFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built once and kept; onAttach(Activity) unwraps it to check that a later attach uses the same
   * host activity.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Set from FragmentGetContextFix; when true, getContext still returns the wrapper after the
   * fragment's own context has become null.
   */
  public boolean isContextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initializeContext() {
    // The null guard makes this idempotent, so repeated attaches reuse the first wrapper instead
    // of wrapping the new context.
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under
    // componentLock stops two threads from each building a manager; volatile makes the finished
    // object visible to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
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
      // Peels wrapper layers until an Activity or a non-wrapper is reached, e.g. wrapper then
      // activity, so the check below compares identity with the real host.
      while (baseContext instanceof ContextWrapper && !(baseContext instanceof Activity)) {
        baseContext = ((ContextWrapper) baseContext).getBaseContext();
      }
      Preconditions.checkState(baseContext == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    }
    initializeContext();
    // The flag is set before injecting, so the other overload or a later attach skips this block.
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) generatedComponent()).injectHomeFragment(
          (HomeFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context so views inflated for this fragment see the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) generatedComponent()).injectHomeFragment(
          (HomeFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // Null only when the fragment has no context and the fix flag is off; otherwise the wrapper is
    // built if needed and returned.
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
