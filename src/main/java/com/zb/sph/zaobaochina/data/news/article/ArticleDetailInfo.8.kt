/*
 * Holds article detail data that can be read from JSON by Gson or kotlinx serialization and passed
 * between Android components as a Parcel; nested types carry a poll id and video playback fields,
 * each nullable and null when absent.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Because url has no default, kotlinx deserialization fails when the JSON lacks it, and being
 * private it is readable only inside this class.
 */
@Serializable
@Parcelize
data class ArticleDetailInfo(
    @field:SerializedName("url")
    private val url: String
) : Parcelable {

    /**
     * PollData
     */
    @Serializable
    @Parcelize
    data class PollDataInfo(
        @field:SerializedName("id")
        val id: String? = null
    ) : Parcelable

    /**
     * PlayVideo
     */
    @Serializable
    @Parcelize
    data class PlayVideoInfo(
        @field:SerializedName("cover")
        val cover: String? = null,
        @field:SerializedName("type")
        val type: String? = null,
        @field:SerializedName("url")
        val url: String? = null,
        @field:SerializedName("videoId")
        val videoId: String? = null
    ) : Parcelable
}
