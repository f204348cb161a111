/*
 * Holds analytics data for one news author entry, which Gson maps from the JSON keys named in
 * SerializedName. Parcelize makes it Parcelable, so it can be passed in an Android Bundle or
 * Intent.
 */
package com.zb.sph.zaobaochina.data.news.analytic

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing JSON key leaves it null. Only title is var and can
 * change after construction.
 */
@Keep
@Parcelize
@Serializable
data class NewsAuthorAnalyticsInfo(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("author")
    val author: NewsAuthorInfo? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("analyticsParams")
    val analyticsParams: HybridAnalyticsParamsInfo? = null
) : Parcelable
