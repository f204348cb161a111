/*
 * Holds one article as read from JSON through Gson's SerializedName keys, and is Parcelable so it
 * can be passed between Android components. Nearly every field is nullable with a default, so
 * callers must handle null lists and strings. The property articleUrl is read from the key "url".
 * newsCategoryType is computed from videos, articleKind, externalUrl and images each time it is
 * read, picking one category by priority.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties to a parcel, so newsCategoryType, which has no
 * backing field, is recomputed after unparcelling.
 */
@Parcelize
data class ArticleDataInfo(
    @SerializedName("documentId")
    val documentId: String? = "",
    @SerializedName("customByline")
    val customByline: String? = null,
    @SerializedName("headline")
    val headline: String? = "",
    @SerializedName("subHeadline")
    val subHeadline: String? = "",
    @SerializedName("teaser")
    val teaser: String? = "",
    @SerializedName("standFirst")
    val standFirst: String? = "",
    @SerializedName("images")
    val images: List<ImageInfo>? = null,
    @SerializedName("section")
    val section: SectionInfo? = null,
    @SerializedName("readingTime")
    val readingTime: Long? = 0,
    @SerializedName("updatedTime")
    val updatedTime: Long? = 0,
    @SerializedName("publicationTime")
    val publicationTime: Long? = 0,
    @SerializedName("publication")
    val publication: String? = "",
    @SerializedName("url")
    val articleUrl: String? = "",
    @SerializedName("externalUrl")
    val externalUrl: String? = "",
    @SerializedName("paid")
    val paid: Boolean? = true,
    @SerializedName("authors")
    val authors: List<NewsAuthorInfo>? = null,
    @SerializedName("videos")
    val videos: List<VideoInfo>? = null,
    @SerializedName("bulletPoints")
    val bulletPoints: List<BulletPointsInfo>? = null,
    @SerializedName("display")
    val display: CardDisplayInfo? = null,
    @SerializedName("mediaType")
    val mediaType: String? = "",
    @SerializedName("keywords")
    val keywords: List<KeywordInfo>? = null,
    @SerializedName("audioUrl")
    val audioUrl: String? = "",
    @SerializedName("ttsShareUrl")
    val ttsShareUrl: String? = "",
    @SerializedName("articleKind")
    val articleKind: String? = null
) : Parcelable {

    // Video first, then interactive articles with an external URL, then galleries of more than one image.
    val newsCategoryType: NewsCategoryType
        get() {
            // The first video with a non-empty value decides the result; a list holding only null
            // or empty values falls through to the later checks.
            videos?.let {
                it.forEach { video ->
                    if (video.value.isNullOrEmpty().not()) {
                        return NewsCategoryType.HasVideo
                    }
                }
            }
            // Both the exact kind "interactive" and a non-empty externalUrl are needed; an
            // interactive article without one is classified by its images instead.
            if (articleKind == "interactive") {
                if (externalUrl.isNullOrEmpty().not()) {
                    return NewsCategoryType.Interactive
                }
            }
            images?.let {
                // A single image is not enough: two images give HasImages, while one image gives
                // Original.
                if (it.isNotEmpty() && it.size > 1) {
                    return NewsCategoryType.HasImages
                }
            }
            // Reached when the lists are null, no video has a value, and there is at most one
            // image.
            return NewsCategoryType.Original
        }
}
