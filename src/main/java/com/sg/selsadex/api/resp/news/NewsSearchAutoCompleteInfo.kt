/*
 * Holds one news-search autocomplete suggestion that Gson parses from JSON and that can be passed
 * along as a Parcelable.
 */
package com.sg.selsadex.api.resp.news

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The generated equals, hashCode and toString cover all four fields, including the private
 * articleUrl.
 */
@Parcelize
data class NewsSearchAutoCompleteInfo(
    @SerializedName("documentId")
    val documentId: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("articleUrl")
    private val articleUrl: String? = null,
    @SerializedName("externalUrl")
    val externalUrl: String? = null,
) : Parcelable
