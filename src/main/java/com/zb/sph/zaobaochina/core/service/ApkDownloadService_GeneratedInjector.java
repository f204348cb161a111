package com.zb.sph.zaobaochina.core.service;

/**
 * Hilt's injector entry point for ApkDownloadService: the service component implements it, and
 * Hilt_ApkDownloadService injects the service through it.
 */
public interface ApkDownloadService_GeneratedInjector {
    void injectApkDownloadService(ApkDownloadService apkDownloadService);
}
