/*
 * Passes the device, unit and size strings to the AdLoader and hands it a wrapper around the
 * callback that receives the loaded display info.
 */
package com.sg.selsadex.ui.common.widget.news_card.card

import com.sg.selsadex.core.ui.widget.compose.AdDataCallbackWrapper
import com.sg.selsadex.core.ui.widget.compose.ads.AdLoader
import sg.com.selsadex.customads.model.CustomAdsDisplayInfo

fun loadCyletorAd(
    state: AdLoader,
    deviceId: String,
    adUnitId: String,
    adSizeInfo: String,
    onAdDataLoaded: (CustomAdsDisplayInfo) -> Unit
) {
    state.load(deviceId, adUnitId, adSizeInfo, AdDataCallbackWrapper(onAdDataLoaded, 1))
}
