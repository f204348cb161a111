/*
 * Collects a `SavedStateHandle` and a `ViewModelLifecycle` through fluent setters, then builds a
 * view-model-scoped component bound to the given singleton and activity-retained components.
 * Callers must set both values before `build()`, which checks each one and fails if it is missing.
 */
package com.zb.sph.zaobaochina.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

public final class ViewModelComponentBuilder2 implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder2(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ViewModelComponentImpl build() {
        // `checkBuilderRequirement` throws `IllegalStateException` if the handle was never set;
        // the lifecycle is checked the same way on the next line.
        dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public final ViewModelComponentBuilder2 savedStateHandle(SavedStateHandle savedStateHandle) {
        // Calling `getClass()` throws `NullPointerException` at once when the handle is null.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder2 viewModelLifecycle(ViewModelLifecycle hiltViewModelLifecycle) {
        // No null check happens here; an unset or null lifecycle surfaces only when `build()`
        // runs.
        this.viewModelLifecycle = hiltViewModelLifecycle;
        return this;
    }
}
