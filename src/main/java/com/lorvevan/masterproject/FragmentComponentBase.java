package com.lorvevan.masterproject;

import com.lorvevan.homemodule.HomeFragmentComponent;
import com.lorvevan.masterproject.webwrap.TabWebWrapFragmentInjector;
import com.lorvevan.minemodule.MineFragmentInjector;

/**
 * Fragment component interface set; new fragment injectors must be listed here.
 */
public abstract class FragmentComponentBase
        implements HomeFragmentComponent, TabWebWrapFragmentInjector, MineFragmentInjector, e4.a_2.b_2, f4.a_2 {
}
