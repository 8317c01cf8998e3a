package com.lorvevan.masterproject;

/**
 * Keeps only the activity component; the other arguments are accepted and dropped.
 */
public final class FragmentComponentBuilderImpl {

    public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent, ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    public final ActivityComponentImpl activityComponent;
}
