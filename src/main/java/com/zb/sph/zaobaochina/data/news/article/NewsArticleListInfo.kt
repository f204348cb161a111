/*
 * Holds one entry of an article list, usable as a Parcelable and with both Gson and kotlinx
 * serialization. Every field can be null, and the navigation flags default to true.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NewsArticleListInfo(

    @SerializedName("documentId")
    var documentId: String? = null,

    @SerializedName("headline")
    var headline: String? = null,

    @SerializedName("special")
    var special: Boolean? = false,

    @SerializedName("hasPreArticle")
    var hasPreArticle: Boolean? = true,

    @SerializedName("hasNextArticle")
    var hasNextArticle: Boolean? = true,

): Parcelable
