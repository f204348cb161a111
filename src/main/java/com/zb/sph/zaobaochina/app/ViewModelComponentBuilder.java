/*
 * Builds an ActivityRetainedComponentImpl from the singleton component once a
 * SavedStateHandleHolder has been set. The holder is only checked for presence and is not passed
 * on.
 */
package com.zb.sph.zaobaochina.app;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;
    private final SingletonComponentImpl singletonComponent;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public final ActivityRetainedComponentImpl build() {
        // Throws IllegalStateException when savedStateHandleHolder was never set.
        dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(this.singletonComponent);
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // This setter does no null check, so a null holder is caught only later, when build calls
        // checkBuilderRequirement.
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }
}
