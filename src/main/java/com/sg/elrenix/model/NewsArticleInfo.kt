/*
 * Models a news article response that Gson fills from JSON: an article ID, a list of
 * NewsArticleListInfo entries, analytics parameters and a nested meta block, all passable as a
 * Parcelable.
 */
package com.sg.elrenix.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a JSON object that lacks articleList leaves an empty list
 * rather than null.
 */
@Parcelize
data class NewsArticleInfo(
    // 기사 ID
    @SerializedName("articleId")
    var articleId: String? = null,

    // 기사 목록
    @SerializedName("articleList")
    var articleList: ArrayList<NewsArticleListInfo> = arrayListOf(),

    @SerializedName("analyticsParams")
    var analyticsParams: HybridAnalyticsParamsInfo? = null,


    @SerializedName("meta")
    var meta: MetaInfo? = null,
) : Parcelable {

    /**
     * abtest and recommend stay as untyped maps, so callers must cast their values themselves.
     */
    @Parcelize
    data class MetaInfo(

        @SerializedName("abtest")
        val abtest: Map<String, Any>? = null,

        @SerializedName("recommend")
        val recommend: Map<String, Any>? = null
    ) : Parcelable
}
