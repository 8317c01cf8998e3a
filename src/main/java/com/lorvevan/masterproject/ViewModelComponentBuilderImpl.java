package com.lorvevan.masterproject;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component; the component reads nothing from the components or the saved
 * state, so the arguments are accepted and dropped.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
        // The handle is dropped; returning this keeps the call chainable.
        return this;
    }

    @Override
    public ViewModelComponentImpl build() {
        // A fresh, stateless component on each build.
        return new ViewModelComponentImpl();
    }
}
