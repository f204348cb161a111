package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property is nullable even where it has a non-null default, so an explicit JSON null still
 * reaches the field. Because every constructor parameter has a default, Kotlin generates a
 * no-argument constructor, and absent keys keep these defaults. The Parcelize and Serializable
 * annotations require every nested type, including the recursive recommendArticles list, to be
 * parcelable and serializable too.
 */
@Serializable
@Parcelize
data class ArticleDetailInfo(
    @SerializedName("kicker")
    var kicker: String? = null,
    @SerializedName("teaser")
    var teaser: String? = null,
    @SerializedName("ads")
    val ads: List<AdInfo>? = emptyList(),
    @SerializedName("customByline")
    val customByline: String? = null,
    @SerializedName("authors")
    val authors: List<NewsAuthorInfo>? = emptyList(),
    @SerializedName("standFirst")
    val standFirst: String? = null,
    @SerializedName("digest")
    val digest: String? = null,
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("contentPreview")
    val contentPreview: String? = "",
    @SerializedName("documentId")
    var documentId: String? = "",
    @SerializedName("headline")
    val headline: String? = "",
    @SerializedName("displayHeadlineZbcom")
    val displayHeadlineZbcom: String? = null,
    @SerializedName("images")
    val images: List<ImageInfo>? = emptyList(),
    @SerializedName("keywords")
    val keywords: List<KeywordInfo>? = emptyList(),
    @SerializedName("paid")
    val paid: Boolean? = false,
    @SerializedName("publicationTime")
    val publicationTime: String? = null,
    @SerializedName("publication")
    val publication: String? = "",
    @SerializedName("section")
    val section: SectionInfo? = SectionInfo(),
    @SerializedName("storyThreads")
    val storyThreads: List<SectionInfo>? = null,
    @SerializedName("ttsShareUrl")
    val ttsShareUrl: String? = "",
    @SerializedName("updatedTime")
    val updatedTime: String? = null,
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("externalUrl")
    val externalUrl: String? = "",
    @SerializedName("videos")
    val videos: List<VideoInfo>? = emptyList(),
    @SerializedName("audioUrl")
    val audioUrl: String? = "",
    @SerializedName("zbAds")
    val zbAds: ZbAdsInfo? = null,
    @SerializedName("downloadUrl")
    var downloadUrl: String? = null,
    @SerializedName("articleKind")
    var articleKind: String? = null,
    @SerializedName("voteData")
    var voteData: PollDataInfo? = null,
    @SerializedName("recommendArticles")
    val recommendArticles: List<ArticleDetailInfo>? = null,
    @SerializedName("aiSummary")
    val aiSummary: AiSummaryInfo? = null,
) : Parcelable {

    // This replaces the data-class toString, so any property added to the constructor must be
    // added here by hand or it will be left out.
    override fun toString(): String {
        // The full body and each nested recommended article are printed, so the output can be very
        // long.
        return "ArticleDetailInfo(kicker=$kicker, teaser=$teaser, ads=$ads, customByline=$customByline, authors=$authors, standFirst=$standFirst, digest=$digest, body=$body, contentPreview=$contentPreview, documentId=$documentId, headline=$headline, displayHeadlineZbcom=$displayHeadlineZbcom, images=$images, keywords=$keywords, paid=${paid}, publicationTime=$publicationTime, publication=$publication, section=$section, storyThreads=$storyThreads, ttsShareUrl=$ttsShareUrl, updatedTime=$updatedTime, url=$url, externalUrl=$externalUrl, videos=$videos, audioUrl=$audioUrl, zbAds=$zbAds, downloadUrl=$downloadUrl, articleKind=$articleKind, voteData=$voteData, recommendArticles=$recommendArticles, aiSummary=$aiSummary)"
    }
}
