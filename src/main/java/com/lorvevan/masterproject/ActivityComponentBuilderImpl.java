package com.lorvevan.masterproject;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component from the singleton and activity-retained components.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * The activity component binds nothing from the activity, so the instance is not kept.
     */
    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        // Returns this for chaining; the argument is dropped.
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        // Each build makes a new component; the singleton and retained components passed in are
        // shared by all of them.
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
