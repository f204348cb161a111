/*
 * When Google services exist, reads the advertising ID and stores it under app_gaid, optionally
 * also as app_ssid. It then stores the limit-ad-tracking flag as a string under
 * ad_limited_tracking. A failed app_gaid write is logged but does not stop the later writes; other
 * errors end the function with a log.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import utils.isGoogleServiceAvailable
import logging.AppLogger

internal suspend fun LauncherViewModel.updateDeviceIdIfGoodsPlayAvailable(initSsid: Boolean) {
    try {
        if (!this@updateDeviceIdIfGoodsPlayAvailable.context.isGoogleServiceAvailable()) {
            // 设备没有安装Google Play
            return
        }
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@updateDeviceIdIfGoodsPlayAvailable.context)
        try {
            appConfig.config.write(adInfo.id, "app_gaid")
            AppLogger.info(tag = "SplashViewModel", "获取的GoogleADId是：${appConfig.getGaid()}")
        } catch (googleException: Exception) {
            AppLogger.error(tag = "SplashViewModel", "获取谷歌ID失败：$googleException")
        }
        // 检查用户是否选择“退出广告个性化”
        if (initSsid && !adInfo.isLimitAdTrackingEnabled) {
            // With initSsid true and tracking not limited, a null ID falls back to the current
            // ssid, which is written back unchanged.
            val userId = adInfo.id ?: appConfig.ssid
            appConfig.config.write(userId, "app_ssid")
        }
        /**是否开启了Google关闭广告个性化的功能*/
        val gLimited = adInfo.isLimitAdTrackingEnabled.toString()
        appConfig.config.write(gLimited, "ad_limited_tracking")
    } catch (e: Exception) {
        AppLogger.exception("AppGlobalConfig", e)
    }
}
