package com.lorvevan.masterproject;

/**
 * Carries the singleton component into view-model scope.
 */
public final class ViewModelComponentHolder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final SingletonComponentImpl singletonComponent;

    public ViewModelComponentHolder(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ApplicationComponentImpl build() {
        return new ApplicationComponentImpl(singletonComponent);
    }
}
