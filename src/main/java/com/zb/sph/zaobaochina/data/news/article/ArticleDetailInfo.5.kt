/*
 * Models the JSON for an article's detail page, so one value can be parsed, stored or handed
 * between Android components. The @SerializedName keys let Gson read server names such as "ztd" or
 * "numViews" into clearer property names, while @Serializable and @Parcelize give
 * kotlinx.serialization and Parcel support on every type. The nested types hold the view, comment
 * and like counts, the optional feature switches and links, and the AI summary.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, authors, videoId, tailsData and commentNumber have no defaults, so
 * they must be present in the input. The last two fields may be absent.
 */
@Parcelize
@Serializable
data class ArticleDetailInfo(

    @SerializedName("authors")
    val authors: List<String>,

    @SerializedName("youzanMediaId")
    val videoId: String,

    @SerializedName("ztd")
    val tailsData: Tails,

    @SerializedName("relatedInfoList")
    val relatedInfoList: List<ArticleRelatedTag>? = null,

    @SerializedName("commentStatistic")
    val commentNumber: CommentNumberInfo,

    @SerializedName("ztoCommentStatStr")
    val ztoCommentStatStr: String? = null,

) : Parcelable {

    /**
     * The five index constants take the distinct values 0 to 4, so no two of them clash.
     */
    companion object {

        const val URL_AUDIO_INDEX = 0

        const val URL_LINKS_INDEX = 4

        const val URL_TIMELINE_INDEX = 3

        const val URL_TAILS_INDEX = 1

        const val URL_PAYWALL_INDEX = 2

        const val URL_AUDIO_PREFIX = "audio_"

    }

    /**
     * Each count defaults to 0, so a missing key reads as zero rather than failing. The key
     * "favoriteCount" fills likeCount.
     */
    @Parcelize
    @Serializable
    data class CommentNumberInfo(

        @SerializedName("numViews")
        val viewCount: Long = 0L,

        @SerializedName("commentCount")
        val commentCount: Long = 0L,

        @SerializedName("favoriteCount")
        val likeCount: Long = 0L

    ) : Parcelable

    /**
     * Every field is nullable with a null default, so null means the server sent no value, which
     * callers must tell apart from false.
     */
    @Parcelize
    @Serializable
    data class Tails(

        @SerializedName("attachedLinksEnabled")
        val attachedLinksEnabled: Boolean? = null,

        @SerializedName("paywallEnabled")
        val paywallEnabled: Boolean? = null,

        @SerializedName("aiSummary")
        val aiSummary: AiSummaryInfo? = null,

        @SerializedName("showTimelines")
        val displayTimeline: Boolean? = null,

        @SerializedName("enableMultilingual")
        val isBilingualEnabled: Boolean? = null,

        @SerializedName("sharePageEnable")
        val isMediaLogoInSnapshot: Boolean? = null,

        @SerializedName("articleAudioUrls")
        val audioUrls: List<String>? = null,

        @SerializedName("shareArticleEnable")
        val isShareIconEnabled: Boolean? = null,

        @SerializedName("articleLinksInfos")
        val links: List<Link>? = null,

        ) : Parcelable

    /**
     * The key "extend" fills aiSummaryConfig and "content" fills summaryBody, and both may be
     * null.
     */
    @Parcelize
    @Serializable
    data class AiSummaryInfo constructor(

        @SerializedName("extend")
        val aiSummaryConfig: AiSummaryConfig? = null,

        @SerializedName("content")
        val summaryBody: String? = null,

        ) : Parcelable {

        // Display settings for the AI summary; every field is optional.
        @Parcelize
        @Serializable
        data class AiSummaryConfig(

            @SerializedName("sitemapIds")
            val sitemapIds: List<String>? = null,

            @SerializedName("articleWordCount")
            val articleWordCount: Long? = null,

            @SerializedName("standfirstDisplaySummary")
            val standfirstDisplaySummary: Boolean? = null,

            @SerializedName("defaultExpand")
            val defaultExpand: Boolean? = null,

            @SerializedName("summaryHeader")
            val summaryHeader: String? = null,

            @SerializedName("summaryFooter")
            val summaryFooter: String? = null,

            ) : Parcelable

    }

}
