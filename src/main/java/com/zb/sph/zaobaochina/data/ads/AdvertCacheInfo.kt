/*
 * Mutable record grouping an ad's parameters, HTML parameters, frame data and campaign type under
 * a required cbId. Every other field defaults to null and may be set later.
 */
package com.zb.sph.zaobaochina.data.ads

import com.zb.sph.zaobaochina.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsFrameDataInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

data class AdvertCacheInfo(
    var cbId: String,
    var adParams: AdvertParamsInfo? = null,
    var paramsInfo: HtmlParamsInfo? = null,
    var adFrameInfo: AdsFrameDataInfo? = null,
    var type:AdDataExposeParamsInfo.AdCampaignType? = null,
)
