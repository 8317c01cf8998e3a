package com.lorvevan.masterproject;

/**
 * Pairs the singleton and application components so they can be handed on together.
 */
public final class ComponentBundle {

    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl applicationComponent;

    public ComponentBundle(SingletonComponentImpl singletonComponent, ApplicationComponentImpl applicationComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }
}
