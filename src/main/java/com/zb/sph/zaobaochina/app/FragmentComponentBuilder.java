/*
 * Builds per-fragment components. A fragment must be set before build, which then creates a
 * FragmentComponentImpl wired to the same singleton, activity-retained and activity components.
 * The fragment is only checked and is not passed to the component.
 */
package com.zb.sph.zaobaochina.app;

import androidx.fragment.app.Fragment;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final ActivityComponentImpl activityComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private Fragment fragment;
    private final SingletonComponentImpl singletonComponent;

    public FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    @Override
    public final FragmentComponentImpl build() {
        // Throws IllegalStateException when fragment was never set.
        dagger.internal.Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentComponentImpl(this.singletonComponent, this.activityRetainedComponent, this.activityComponent);
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        // getClass() serves as a null check, so a null fragment throws NullPointerException here
        // rather than at build.
        fragment.getClass();
        this.fragment = fragment;
        return this;
    }
}
