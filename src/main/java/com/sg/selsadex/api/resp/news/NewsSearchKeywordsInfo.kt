/*
 * Holds one news-search keyword, and isLocalHistory marks whether it comes from local history.
 */
package com.sg.selsadex.api.resp.news

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsSearchKeywordsInfo(
    @Transient
    private val id: Long? = null,
    @SerializedName("keyword")
    val keyword: String? = null,
    @SerializedName("feed")
    private val feed: String? = null,
    @Transient
    val isLocalHistory: Boolean = false,
) : Parcelable
