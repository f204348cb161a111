/*
 * Creates the dependency-injection component holder for the APK download service on first request
 * and keeps it for the service's life. onCreate has the generated component inject the service
 * before the framework's own creation runs.
 */
package com.zb.sph.zaobaochina.core.service;

import android.app.Service;


import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ApkDownloadService extends Service implements GeneratedComponentManagerHolder {

    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the recheck inside stops two racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager =
                            new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onCreate() {
        // The flag limits injection to one pass per instance.
        if (!injected) {
            injected = true;

            ((ApkDownloadService_GeneratedInjector) generatedComponent()).injectApkDownloadService(((ApkDownloadService) this));

        }

        super.onCreate();

    }
}
