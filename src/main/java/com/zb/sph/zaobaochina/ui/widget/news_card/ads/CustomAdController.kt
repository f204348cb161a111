/*
 * Loads one custom ad per controller through BaseCustomAdsManager and exposes the result as
 * Compose state. loadAd checks the ids, saves them in state and skips loading while an ad is
 * already held. Otherwise it cancels any earlier manager and builds a new one whose callback goes
 * through handleAdLoaded. That callback tags the analytics parameters, calls the dispatcher and
 * then stores the ad in the state returned by getAdDisplayData.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sg.selsadex.ads.BaseCustomAdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.ads.AdvertType
import com.zb.sph.zaobaochina.ui.page.home.news.CaseDispatcher

class CustomAdController {
    private var baseCustomAdsMgr: BaseCustomAdsManager? = null
    private val deviceId = mutableStateOf<String?>(null)
    private val adUnitId = mutableStateOf<String?>(null)
    private val adSizeInfo = mutableStateOf<String?>(null)
    private val adDisplayData = mutableStateOf<CustomAdsDisplayInfo?>(null) // 广告展示数据

    companion object {
        @JvmStatic
        fun handleAdLoaded(dispatcher: CaseDispatcher, controller: CustomAdController, info: CustomAdsDisplayInfo?) {
            if (info != null) {
                info.analyticsParams?.adSourceName = AdvertType.Custom.name
            }
            info?.analyticsParams?.adFormat = info?.type
            dispatcher(info) // 回调展示广告处理
            controller.adDisplayData.value = info
        }
    }

    fun getAdDisplayData(): MutableState<CustomAdsDisplayInfo?> {
        return adDisplayData
    }

    /**
     * Cancels a pending load and drops the manager so the next load builds a new one; does nothing
     * when no manager exists.
     */
    fun release() {
        baseCustomAdsMgr?.apply {
            this.cancelLoadAd()
            baseCustomAdsMgr = null
        }
    }

    fun loadAd(
        newDeviceId: String?,
        newAdUnitId: String?,
        newAdSize: String?,
        dispatcher: CaseDispatcher,
    ) {
        // Missing ids clear the shown ad and start no load; a null size is allowed and is sent as
        // an empty string.
        if (newDeviceId.isNullOrEmpty() || newAdUnitId.isNullOrEmpty()) {
            adDisplayData.value = null
            return
        }
        deviceId.value = newDeviceId
        adUnitId.value = newAdUnitId
        adSizeInfo.value = newAdSize

        // 如果广告View已经加载过广告，就不再重复加载
        if (adDisplayData.value != null) {
            return
        }
        try {
            // Cancelling first keeps an earlier request from delivering its callback after the new
            // one starts.
            release()
            baseCustomAdsMgr = BaseCustomAdsManager().apply {
                val builder = this.createAdLoadBuilder()
                builder.adUnitId = adUnitId.value!! // 广告id
                builder.deviceId = deviceId.value!! // 设备id
                builder.projectId = "YOUR_AD_PROJECT_ID"
                builder.adSize = adSizeInfo.value ?: "" // 广告尺寸
                builder.callBack = { info -> handleAdLoaded(dispatcher, this@CustomAdController, info) }
                this.loadAd()
            }
        } catch (e: Exception) {
            // Any failure while building or starting the load is reported to the dispatcher as
            // null, and the held ad stays null.
            dispatcher(null)
        }
    }
}
