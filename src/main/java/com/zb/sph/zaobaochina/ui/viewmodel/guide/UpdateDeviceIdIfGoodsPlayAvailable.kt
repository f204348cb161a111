package com.zb.sph.zaobaochina.ui.viewmodel.guide

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import services.PlayServicesChecker
import logging.AppLogger

internal suspend fun LauncherViewModel.updateDeviceIdIfGoodsPlayAvailable(initSsid: Boolean) {
    try {
        if (!PlayServicesChecker.isAvailable(this@updateDeviceIdIfGoodsPlayAvailable.context)) {
            // 设备没有安装Google Play
            return
        }
        // getAdvertisingIdInfo blocks, so the caller runs this on Dispatchers.Default.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@updateDeviceIdIfGoodsPlayAvailable.context)
        // A failed save is only logged, and the SSID and tracking-flag updates still run.
        try {
            appConfig.getConfig().putString(value = adInfo.id, key = "app_gaid")
            AppLogger.info(tag = "SplashViewModel", message = "获取的GoogleADId是：${appConfig.gaid}")
        } catch (googleException: Exception) {
            AppLogger.error(tag = "SplashViewModel", message = "获取谷歌ID失败：$googleException")
        }
        // 检查用户是否选择“退出广告个性化”
        if (initSsid && !adInfo.isLimitAdTrackingEnabled) {
            // A null advertising ID falls back to the existing SSID.
            val userId = adInfo.id ?: appConfig.getSsid()
            appConfig.getConfig().putString(value = userId, key = "app_ssid")
        }
        /**是否开启了Google关闭广告个性化的功能*/
        val gLimited = adInfo.isLimitAdTrackingEnabled.toString()
        // Stored as the string "true" or "false".
        appConfig.getConfig().putString(value = gLimited, key = "ad_limited_tracking")
    } catch (e: Exception) {
        AppLogger.exception(tag = "AppGlobalConfig", throwable = e)
    }
}
