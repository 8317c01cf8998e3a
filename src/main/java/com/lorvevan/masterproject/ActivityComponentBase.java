package com.lorvevan.masterproject;

import com.lorvevan.loginmodule.LoginActivityComponent;
import com.lorvevan.minemodule.MineAccountCancelInjector;
import com.lorvevan.minemodule.MineActivityInjector;
import com.lorvevan.minemodule.MineCodeVerifyInjector;

/**
 * Activity component interface set; adding an activity injector means adding its interface here.
 */
public abstract class ActivityComponentBase
        implements LoginActivityComponent, MainActivityInjector, MineAccountCancelInjector, MineActivityInjector, MineCodeVerifyInjector, e4.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, f4.a_2 {
}
