/*
 * Describes one ad as it is shown and reported. AdsManager.reportClick reads its ids, size, link
 * target, device id and transId, and analyticsParams defaults to an empty AdAnalyticsParams rather
 * than null.
 */
package com.sg.selsadex.zb.zb_ads.model

import com.google.gson.annotations.SerializedName
import com.sg.selsadex.ads.BaseCustomAdsManager

/**
 * customAdsView is transient, so Java serialization and Gson skip it. The remaining fields,
 * including the Serializable AdAnalyticsParams, are what gets saved.
 */
data class CustomAdsDisplayInfo(
    @SerializedName("adUnitId")
    val adUnitId: String? = null,
    @SerializedName("unitCode")
    val unitCode: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("resUrl")
    val resUrl: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("advId")
    val advId: String? = null,
    @SerializedName("linkTarget")
    var linkTarget: String? = null,
    @SerializedName("deviceId")
    var deviceId: String? = "",
    @SerializedName("adSize")
    var adSize: String? = null,
    @SerializedName("transId")
    var transId: String? = null,
    @Transient
    var customAdsView: BaseCustomAdsManager? = null,
    @SerializedName("analyticsParams")
    val analyticsParams: AdAnalyticsParams? = AdAnalyticsParams()
) : java.io.Serializable // the ad cards keep it in their saved state (rememberSaveable)
