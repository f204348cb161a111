/*
 * Builds the app's singleton component from a ContextHolder that must be set first. build throws
 * IllegalStateException if it is missing.
 */
package com.zb.sph.zaobaochina.app;

import app.di.context.ContextHolder;

public final class ApplicationComponentBuilder {
    private ContextHolder applicationContextModule;

    public final void setApplicationContextModule(ContextHolder contextHolder) {
        this.applicationContextModule = contextHolder;
    }

    public final SingletonComponentImpl build() {
        dagger.internal.Preconditions.checkBuilderRequirement(this.applicationContextModule, ContextHolder.class);
        return new SingletonComponentImpl(this.applicationContextModule);
    }
}
