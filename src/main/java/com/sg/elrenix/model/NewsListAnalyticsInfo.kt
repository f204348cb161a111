/*
 * Holds the analytics values of a news list, mapped to and from JSON by Gson.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and defaults to null, so it can be filled piece by piece.
 */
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
