package com.zb.sph.zaobaochina.app;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component from the singleton component.
 */
public final class ViewModelComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;
    private final SingletonComponentImpl singletonComponent;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    public final ActivityRetainedComponentImpl build() {
        // The holder must be set before build, though it is not passed to the component.
        com.bumptech.glide.h.c(this.savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(this.singletonComponent);
    }

    public final void setSavedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = savedStateHandleHolder;
    }
}
