package com.zb.sph.zaobaochina.ui.viewmodel.guide

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import services.PlayServicesChecker
import logging.AppLogger

internal suspend fun LauncherViewModel.updateDeviceIdIfGoodsAdvertisingID() {
    // Any failure is only logged, so the caller carries on without an advertising ID.
    try {
        // Without Play services, the stored advertising ID is left unchanged.
        if (!PlayServicesChecker.isAvailable(this@updateDeviceIdIfGoodsAdvertisingID.context)) return
        // getAdvertisingIdInfo blocks, so this runs on Dispatchers.Default, never on the main
        // thread.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@updateDeviceIdIfGoodsAdvertisingID.context)
        this@updateDeviceIdIfGoodsAdvertisingID.appConfig.getConfig().putString(value = adInfo.id, key = "app_gaid")
        AppLogger.info(tag = LauncherViewModel.TAG, message = "获取的GoogleADId是：${this@updateDeviceIdIfGoodsAdvertisingID.appConfig.gaid}")
    } catch (e: Exception) {
        AppLogger.error(tag = LauncherViewModel.TAG, message = "获取谷歌ID失败：$e")
    }
}
