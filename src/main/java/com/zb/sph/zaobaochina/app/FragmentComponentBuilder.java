package com.zb.sph.zaobaochina.app;

import androidx.fragment.app.Fragment;

/**
 * Produces a FragmentComponentImpl sharing the singleton, retained and activity components.
 */
public final class FragmentComponentBuilder {
    private final ActivityComponentImpl activityComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private Fragment fragment;
    private final SingletonComponentImpl singletonComponent;

    public FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    public final FragmentComponentImpl build() {
        // The fragment must be set before build, but it is not passed to the component.
        com.bumptech.glide.h.c(this.fragment, Fragment.class);
        return new FragmentComponentImpl(this.singletonComponent, this.activityRetainedComponent, this.activityComponent);
    }

    public final void setFragment(Fragment fragment) {
        // getClass() throws NullPointerException at once on a null fragment.
        fragment.getClass();
        this.fragment = fragment;
    }
}
