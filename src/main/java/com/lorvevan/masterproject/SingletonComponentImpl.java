/*
 * App-wide component. It builds a new retained-component builder per request, does nothing on
 * initialize, and supplies no fragment-context flag values.
 */
package com.lorvevan.masterproject;

import java.util.Collections;
import java.util.Set;

public final class SingletonComponentImpl extends SingletonComponentBase {

    public final SingletonComponentImpl singletonComponent = this;

    public SingletonComponentImpl() {

    }


    @Override
    public ActivityRetainedComponentBuilderImpl retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(singletonComponent);
    }

    @Override
    public void initialize() {

    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set contributes no value for the flag, leaving the library default in effect.
        return Collections.emptySet();
    }
}
