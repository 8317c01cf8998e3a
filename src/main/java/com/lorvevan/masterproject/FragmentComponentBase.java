/*
 * Joins the fragment injectors for home, tab web wrap and mine with Hilt's fragment entry points,
 * so FragmentComponentImpl serves all three.
 */
package com.lorvevan.masterproject;

import com.lorvevan.homemodule.HomeFragment_GeneratedInjector;
import com.lorvevan.masterproject.webwrap.TabWebWrapFragmentInjector;
import com.lorvevan.minemodule.MineFragmentInjector;

public abstract class FragmentComponentBase
        implements HomeFragment_GeneratedInjector, TabWebWrapFragmentInjector, MineFragmentInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
