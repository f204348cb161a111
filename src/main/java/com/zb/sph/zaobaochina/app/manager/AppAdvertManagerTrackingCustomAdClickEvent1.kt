/*
 * Reports a click on a custom ad by packing the advert params, ad unit id and device id into a
 * CustomAdsDisplayInfo and passing it to AdsManager.reportClick.
 */
package com.zb.sph.zaobaochina.app.manager

import com.sg.selsadex.ads.AdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackingCustomAdClickEvent(
    adParams: AdvertParamsInfo?,
    adUnitId: String?,
    appConfig: AppGlobalConfig,

) {
    // Null fields become empty strings through orEmpty, but type and displaySize go through
    // toString, so a null adParams yields the text "null" for those two.
    val adsInfo: CustomAdsDisplayInfo =
        CustomAdsDisplayInfo(
            adUnitId.orEmpty(),
            type = adParams?.type.toString(),
            title = adParams?.description.orEmpty(),
            advId = adParams?.advId.orEmpty(),
            linkTarget = adParams?.linkTarget.orEmpty(),
            deviceId = appConfig.getDeviceId(),
            adSize = adParams?.displaySize.toString(),
            transId = adParams?.transId.orEmpty()
        )
    AdsManager.reportClick(adsInfo)
}
