package com.zb.sph.zaobaochina.app;

import androidx.lifecycle.SavedStateHandle;

import builders.ViewModelBuilder;

import app.context.lookup.ViewModelLifecycle;

public final class ViewModelComponentBuilder2 implements ViewModelBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder2(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Both fields are read here, yet neither is passed to ViewModelComponentImpl; only the two
     * components are.
     */
    public final ViewModelComponentImpl build() {
        com.bumptech.glide.h.c(this.savedStateHandle, SavedStateHandle.class);
        com.bumptech.glide.h.c(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    public final ViewModelComponentBuilder2 setSavedStateHandle(SavedStateHandle savedStateHandle) {
        // Throws NullPointerException on null, so a null handle fails here rather than at build().
        // setViewModelLifecycle has no such check.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    public final ViewModelComponentBuilder2 setViewModelLifecycle(dagger.hilt.android.internal.lifecycle.k hiltViewModelLifecycle) {
        this.viewModelLifecycle = hiltViewModelLifecycle;
        return this;
    }
}
