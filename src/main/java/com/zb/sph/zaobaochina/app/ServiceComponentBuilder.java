package com.zb.sph.zaobaochina.app;

import android.app.Service;

public final class ServiceComponentBuilder {
    private Service service;
    private final SingletonComponentImpl singletonComponent;

    public ServiceComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    public final ServiceComponentImpl build() {
        // The service must be set before build, but the component never receives it.
        com.bumptech.glide.h.c(this.service, Service.class);
        return new ServiceComponentImpl(this.singletonComponent);
    }

    public final void setService(Service service) {
        // getClass() throws NullPointerException at once on a null service.
        service.getClass();
        this.service = service;
    }
}
