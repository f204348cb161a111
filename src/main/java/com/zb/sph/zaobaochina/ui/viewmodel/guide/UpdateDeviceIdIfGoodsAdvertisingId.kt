/*
 * Returns at once without Google services. Otherwise it reads the advertising ID, stores it under
 * app_gaid and logs the value read back through getGaid. Any exception, including one from the ID
 * lookup, is only logged.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import utils.isGoogleServiceAvailable
import logging.AppLogger

internal suspend fun LauncherViewModel.updateDeviceIdIfGoodsAdvertisingID() {
    try {
        if (!this@updateDeviceIdIfGoodsAdvertisingID.context.isGoogleServiceAvailable()) return
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@updateDeviceIdIfGoodsAdvertisingID.context)
        this@updateDeviceIdIfGoodsAdvertisingID.appConfig.config.write(adInfo.id, "app_gaid")
        AppLogger.info(tag = LauncherViewModel.TAG, "获取的GoogleADId是：${this@updateDeviceIdIfGoodsAdvertisingID.appConfig.getGaid()}")
    } catch (e: Exception) {
        AppLogger.error(tag = LauncherViewModel.TAG, "获取谷歌ID失败：$e")
    }
}
