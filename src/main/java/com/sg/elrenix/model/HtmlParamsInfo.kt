/*
 * Groups parameters that Gson maps from JSON keys: ad identifiers, page and sizes, a url with
 * header and param maps, a confirmation flag, a template name, articles and analytics params.
 * Every property has a non-null default value, and adsType exposes the raw adType string as an
 * AdsType.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName
import v3.AdsType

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
    val headers: Map<String, Any> = LinkedHashMap(),
    @SerializedName("params")
    val params: Map<String, Any> = LinkedHashMap(),
    @SerializedName("needConfirm")
    val needConfirm: Boolean = false,
    @SerializedName("templateName")
    val templateName: String = "",
    @SerializedName("articles")
    val articles: List<ArticleDataInfo> = ArrayList(),
    @SerializedName("analyticsParams")
    val analyticsParams: HybridAnalyticsParamsInfo = HybridAnalyticsParamsInfo()
) {
    /**
     * This is recomputed on every read and never cached. What happens for an unrecognised adType
     * depends on AdsType's valueOf.
     */
    val adsType: AdsType
        get() = AdsType.Companion.valueOf(adType)
}
