package com.zb.sph.zaobaochina.app;

import android.app.Activity;

/**
 * Produces an ActivityComponentImpl that shares the given singleton and retained components.
 */
public final class ActivityComponentBuilder {
    private Activity activity;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    public ActivityComponentBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    public final void setActivity(Activity activity) {
        // getClass() throws NullPointerException at once on a null activity.
        activity.getClass();
        this.activity = activity;
    }

    public final ActivityComponentImpl build() {
        com.bumptech.glide.h.c(this.activity, Activity.class);
        // The activity is only required to be set; it is not handed to the component.
        return new ActivityComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
