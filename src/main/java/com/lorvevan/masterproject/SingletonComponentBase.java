/*
 * Joins ApplicationComponent with Hilt's singleton-level entry points for SingletonComponentImpl.
 */
package com.lorvevan.masterproject;

public abstract class SingletonComponentBase
        implements ApplicationComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
