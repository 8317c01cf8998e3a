package com.lorvevan.masterproject;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Pairs the singleton and application components so they can be handed on together.
 */
public final class ComponentBundle implements ActivityComponentBuilder {

    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl applicationComponent;

    public ComponentBundle(SingletonComponentImpl singletonComponent, ApplicationComponentImpl applicationComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }

    /**
     * The activity component binds nothing from the activity, so the instance is not kept.
     */
    @Override
    public ComponentBundle activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        return new ActivityComponentImpl(singletonComponent, applicationComponent);
    }
}
