/*
 * Builder for fragment components. build creates a new FragmentComponentImpl each time from the
 * held activity component.
 */
package com.lorvevan.masterproject;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {

    /**
     * Only the activity component is kept; the singleton and retained components are accepted but
     * dropped.
     */
    public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    public final ActivityComponentImpl activityComponent;

    /**
     * The fragment component binds nothing from the fragment, so the instance is not kept.
     */
    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponentImpl build() {
        return new FragmentComponentImpl(activityComponent);
    }
}
