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
import util.orElse

/**
 * Each property name matches its SerializedName key, so Gson and kotlinx serialization read the
 * same JSON keys; renaming a property changes the kotlinx key only. An explicit JSON null still
 * yields null even where the default is non-null, so readers must handle null throughout.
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

    companion object {

        /**
         * A missing teaser becomes "", so the intro is never null.
         */
        private fun articleIntroOf(info: ArticleDetailInfo) = info.teaser ?: ""

        private fun getShareDescriptionFromContentPreview(info: ArticleDetailInfo): String {
            // A null contentPreview gives "" through the elvis, so callers never see null; a
            // present preview is trimmed before the empty-string fallback applies.
            return info.contentPreview?.trim()?.orElse { emptyShareDescription() } ?: ""
        }

        private fun emptyShareDescription(): String = ""

        // Trimmed digest, falling back to the trimmed content preview.
        private fun shareDescriptionOf(info: ArticleDetailInfo): String {
            // orElse gets the nullable trimmed digest, so a null digest also reaches the content
            // preview fallback.
            return info.digest?.trim().orElse { getShareDescriptionFromContentPreview(info) }
        }
    }

}
