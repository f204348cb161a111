/*
 * An activity-retained Hilt component that hands out activity component builders and one retained
 * lifecycle object. The lifecycle provider is wrapped in DoubleCheck, so the first
 * getActivityRetainedLifecycle call creates the RetainedLifecycleImpl and later calls on the same
 * component return that same instance.
 */
package com.zb.sph.zaobaochina.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    private final ActivityRetainedComponentImpl activityRetainedComponent = this;
    dagger.internal.Provider<RetainedLifecycleImpl> provideActivityRetainedLifecycleProvider;
    private final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        // Without DoubleCheck each get would return a new RetainedLifecycleImpl, because
        // ActivityRetainedLifecycleProvider creates one per call.
        this.provideActivityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedLifecycleProvider(singletonComponentImpl, this));
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Every activity component built here shares this component, and through it the same
        // retained lifecycle.
        return new ActivityComponentBuilder(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public final RetainedLifecycleImpl getActivityRetainedLifecycle() {
        return this.provideActivityRetainedLifecycleProvider.get();
    }
}
