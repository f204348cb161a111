/*
 * A Dagger provider that creates a new RetainedLifecycleImpl on each get. Caching it is left to
 * the DoubleCheck wrapper set up in ActivityRetainedComponentImpl.
 */
package com.zb.sph.zaobaochina.app;

public final class ActivityRetainedLifecycleProvider implements dagger.internal.Provider<dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl> {
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final int id;
    private final SingletonComponentImpl singletonComponent;

    public ActivityRetainedLifecycleProvider(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.id = 0;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl get() {
        // The constructor always sets id to 0, so get takes this branch on every call.
        if (this.id == 0) {
            return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
        throw new AssertionError(this.id);
    }
}
