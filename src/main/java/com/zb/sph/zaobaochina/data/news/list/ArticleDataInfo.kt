/*
 * Holds one news-list article as a data class whose fields are mapped for Gson through
 * SerializedName, also marked Serializable for kotlinx serialization and Parcelable through
 * Parcelize. Every field is nullable. The derived newsCategoryType reads videos, articleKind,
 * externalUrl and images to pick one card category.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * localReadTime is the only var; every other field is read-only after construction.
 */
@Parcelize
@Serializable
data class ArticleDataInfo(
    @SerializedName("documentId") val documentId: String? = "",
    @SerializedName("customByline") val customByline: String? = null,
    @SerializedName("headline") val headline: String? = "",
    @SerializedName("subHeadline") val subHeadline: String? = "",
    @SerializedName("teaser") val teaser: String? = "",
    @SerializedName("standFirst") val standFirst: String? = "",
    @SerializedName("images") val images: List<ImageInfo>? = null,
    @SerializedName("section") val section: SectionInfo? = null,
    @SerializedName("storyThreads") val storyThreads: List<SectionInfo>? = null,
    @SerializedName("readingTime") val readingTime: Long? = 0,
    @SerializedName("updatedTime") val updatedTime: Long? = 0,
    @SerializedName("publicationTime") val publicationTime: Long? = 0,
    @SerializedName("publication") val publication: String? = "",
    @SerializedName("url") val url: String? = "",
    @SerializedName("externalUrl") val externalUrl: String? = "",
    @SerializedName("paid") val paid: Boolean? = true,
    @SerializedName("authors") val authors: List<NewsAuthorInfo>? = null,
    @SerializedName("videos") val videos: List<VideoInfo>? = null,
    @SerializedName("bulletPoints") val bulletPoints: List<BulletPointsInfo>? = null,
    @SerializedName("display") val display: CardDisplayInfo? = null,
    @SerializedName("mediaType") val mediaType: String? = "",
    @SerializedName("keywords") val keywords: List<KeywordInfo>? = null,
    @SerializedName("audioUrl") val audioUrl: String? = "",
    @SerializedName("ttsShareUrl") val ttsShareUrl: String? = "",
    @SerializedName("articleKind") val articleKind: String? = null,
    @SerializedName("localReadTime") var localReadTime: Long? = 0,
) : Parcelable {
    // Both checks must pass: articleKind must equal "interactive" exactly, case-sensitive, and
    // externalUrl must be non-null and non-empty, so an interactive article with a blank link
    // returns false.
    fun isInteractiveNews(): Boolean {
        return articleKind == "interactive" && !externalUrl.isNullOrEmpty()
    }

    // Video takes precedence, then interactive, then multi-image galleries.
    val newsCategoryType: NewsCategoryType
        get() {
            // A videos list whose entries all have a null or empty value does not count as video
            // and falls through to the later checks.
            if (!videos.isNullOrEmpty() && videos.any { !it.value.isNullOrEmpty() }) {
                return NewsCategoryType.HasVideo
            }
            if (isInteractiveNews()) {
                return NewsCategoryType.Interactive
            }
            // Needs at least two images, so a single image gives Original; for example, no usable
            // video, articleKind null and three images gives HasImages.
            if (!images.isNullOrEmpty() && images.size > 1) {
                return NewsCategoryType.HasImages
            }
            // Reached when there is no usable video, the article is not interactive and there are
            // zero or one images.
            return NewsCategoryType.Original
        }
}
