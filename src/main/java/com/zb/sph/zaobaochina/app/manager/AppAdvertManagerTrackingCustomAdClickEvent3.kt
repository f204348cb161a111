/*
 * Reports a click for an already built CustomAdsDisplayInfo by handing it straight to
 * AdsManager.reportClick.
 */
package com.zb.sph.zaobaochina.app.manager

import com.sg.selsadex.ads.AdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackingCustomAdClickEvent(adInfo: CustomAdsDisplayInfo) {
    AdsManager.reportClick(adInfo)
}
