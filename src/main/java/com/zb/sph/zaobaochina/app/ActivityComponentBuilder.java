/*
 * Builds per-activity components. An activity must be set before build, which then returns an
 * ActivityComponentImpl bound to the singleton and activity-retained components passed to the
 * constructor.
 */
package com.zb.sph.zaobaochina.app;

import android.app.Activity;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private Activity activity;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    public ActivityComponentBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        // getClass() serves as a null check, so a null activity throws NullPointerException here
        // rather than at build.
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponentImpl build() {
        // Throws IllegalStateException if activity was never set. The activity is only checked and
        // is not handed to the new component.
        dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
