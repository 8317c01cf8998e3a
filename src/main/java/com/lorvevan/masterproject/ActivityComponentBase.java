/*
 * Joins the activity-level injector interfaces with Hilt's activity entry points. One
 * ActivityComponentImpl then serves as injector for the login, main and mine activities and as the
 * source of view-model factories and fragment builders.
 */
package com.lorvevan.masterproject;

import com.lorvevan.loginmodule.LoginActivity_GeneratedInjector;
import com.lorvevan.minemodule.MineAccountCancelInjector;
import com.lorvevan.minemodule.MineActivityInjector;
import com.lorvevan.minemodule.MineCodeVerifyInjector;

public abstract class ActivityComponentBase
        implements LoginActivity_GeneratedInjector, MainActivityInjector, MineAccountCancelInjector, MineActivityInjector, MineCodeVerifyInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {
}
