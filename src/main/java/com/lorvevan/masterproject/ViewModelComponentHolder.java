package com.lorvevan.masterproject;

/**
 * Carries the singleton component into view-model scope.
 */
public final class ViewModelComponentHolder {

    public final SingletonComponentImpl singletonComponent;

    public ViewModelComponentHolder(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
