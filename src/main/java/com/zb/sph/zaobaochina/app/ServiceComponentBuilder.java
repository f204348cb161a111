/*
 * Builds per-service components. A non-null service must be set before build, which returns a
 * ServiceComponentImpl tied to the singleton component. The service itself is not stored in the
 * result.
 */
package com.zb.sph.zaobaochina.app;

import android.app.Service;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service service;
    private final SingletonComponentImpl singletonComponent;

    public ServiceComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public final ServiceComponentImpl build() {
        // Throws IllegalStateException if service was never set.
        dagger.internal.Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceComponentImpl(this.singletonComponent);
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        // getClass() rejects a null service with NullPointerException.
        service.getClass();
        this.service = service;
        return this;
    }
}
