/*
 * Holds analytics data for a news list, which Gson maps from the JSON keys named in
 * SerializedName.
 */
package com.zb.sph.zaobaochina.data.news.analytic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

/**
 * Unlike the author variant, this class is not Parcelable. Every field is mutable and defaults to
 * null.
 */
@Keep
data class NewsListAnalyticsInfo(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("keyword")
    var keyword: String? = null,

    @SerializedName("feed")
    var feed: String? = null,

    @SerializedName("footer")
    var footer: String? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("analyticsParams")
    var analyticsParams: HybridAnalyticsParamsInfo? = null
)
