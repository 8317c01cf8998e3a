/*
 * Keeps the singleton component handed in at construction and passes it into every component it
 * builds. Each build call returns a new ActivityRetainedComponentImpl, so components built from
 * the same builder share the singleton graph but not their retained state.
 */
package com.lorvevan.masterproject;

/**
 * Builds the activity-retained component from the singleton component.
 */
public final class ActivityRetainedComponentBuilderImpl implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(singletonComponent);
    }
}
