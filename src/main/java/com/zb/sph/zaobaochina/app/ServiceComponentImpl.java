/*
 * A per-service component that injects ApkDownloadService by setting its single field,
 * appVersionManager, from the singleton component's provider.
 */
package com.zb.sph.zaobaochina.app;

import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import com.zb.sph.zaobaochina.core.service.ApkDownloadService;
import com.zb.sph.zaobaochina.core.service.ApkDownloadService_GeneratedInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements ServiceComponent, ApkDownloadService_GeneratedInjector, GeneratedComponent {
    private final ServiceComponentImpl serviceComponent = this;
    private final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public final void injectApkDownloadService(ApkDownloadService apkDownloadService) {
        // The value is read from the provider at injection time, so this must run before the
        // service uses appVersionManager.
        apkDownloadService.appVersionManager = (AppVersionManager) this.singletonComponent.appVersionManagerProvider.get();
    }
}
