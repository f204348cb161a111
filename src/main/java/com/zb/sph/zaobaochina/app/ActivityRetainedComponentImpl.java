package com.zb.sph.zaobaochina.app;

import hiltcomponent.ComponentLifecycleAccessor;
import retainedcomponent.ActivityRetainedComponent;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.f, ComponentLifecycleAccessor {
    private final ActivityRetainedComponentImpl activityRetainedComponent = this;
    dagger.internal.c_2 provideActivityRetainedLifecycleProvider;
    private final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        // ActivityRetainedLifecycleProvider only stores the reference it is given, so passing this
        // before construction ends is fine.
        this.provideActivityRetainedLifecycleProvider = dagger.internal.a_2.a(new ActivityRetainedLifecycleProvider(singletonComponentImpl, this));
    }

    /**
     * Each call returns a new builder bound to this retained component.
     */
    public final ActivityComponentBuilder a() {
        return new ActivityComponentBuilder(this.singletonComponent, this.activityRetainedComponent);
    }

    public final dagger.hilt.android.internal.lifecycle.k b() {
        // The cast holds because the wrapped provider only ever returns a k.
        return (dagger.hilt.android.internal.lifecycle.k) this.provideActivityRetainedLifecycleProvider.get();
    }
}
