/*
 * Carries the parameters a page passes with a native call: ad slot details, a request URL with
 * headers and params, a confirmation flag, a template name with its articles, and analytics
 * values. Every field has a default, so an object can be built with no arguments.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.ads.AdvertType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo

/**
 * The map and list defaults are mutable instances, but they are exposed only through read-only Map
 * and List types.
 */
data class HtmlParamsInfo(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("adPage")
    val adPage: String = "",

    @SerializedName("adSizes")
    val adSizes: String = "",

    @SerializedName("adUnitId")
    val adUnitId: String = "",

    @SerializedName("adType")
    val adType: String = "",

    @SerializedName("sourceType")
    val sourceType: String = "",

    @SerializedName("url")
    val url: String = "",

    @SerializedName("headers")
    val headers: Map<String, Any?> = mutableMapOf(),

    @SerializedName("params")
    val params: Map<String, Any?> = mutableMapOf(),

    @SerializedName("needConfirm")
    val needConfirm: Boolean = false,

    @SerializedName("templateName")
    val templateName: String = "",

    @SerializedName("articles")
    val articles: List<ArticleDataInfo> = mutableListOf(),

    @SerializedName("analyticsParams")
    val analyticsParams: HybridAnalyticsParamsInfo = HybridAnalyticsParamsInfo()
){
    /**
     * Recomputed on each read by passing the raw adType string to AdvertType.Companion.valueOf;
     * nothing is cached, so the lookup runs every time this property is used.
     */
    val advertType: AdvertType
        get() = AdvertType.Companion.valueOf(adType)
}
