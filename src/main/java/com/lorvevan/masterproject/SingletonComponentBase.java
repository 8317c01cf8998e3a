package com.lorvevan.masterproject;

/**
 * Root component interface set that includes application initialization.
 */
public abstract class SingletonComponentBase
        implements ApplicationComponent, c4.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, f4.a_2 {
}
