package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.analytic.NewsAuthorAnalyticsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys only affect Gson. Parcelize writes every constructor property, private
 * ones included, so a parcelled copy keeps documentId, headline and the other hidden fields.
 */
@Serializable
@Parcelize
data class ArticleDetailInfo(
    @SerializedName("authors")
    val authors: List<NewsAuthorInfo>?,
    @SerializedName("documentId")
    private var documentId: String?,
    @SerializedName("headline")
    private val headline: String?,
    @SerializedName("images")
    val images: List<ImageInfo>?,
    @SerializedName("keywords")
    val keywords: List<KeywordInfo>?,
    @SerializedName("paid")
    private val paid: Boolean?,
    @SerializedName("publicationTime")
    private val publicationTime: String?,
    @SerializedName("publication")
    private val publication: String?,
    @SerializedName("section")
    private val section: SectionInfo?,
    @SerializedName("ttsShareUrl")
    private val ttsShareUrl: String?,
    @SerializedName("updatedTime")
    private val updatedTime: String?,
    @SerializedName("url")
    private val url: String?,
    @SerializedName("externalUrl")
    private val externalUrl: String?,
    @SerializedName("videos")
    val videos: List<VideoInfo>?,
    @SerializedName("articleKind")
    private var articleKind: String?,
) : Parcelable {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can
     * then build an instance where a missing key keeps its default, such as an empty videos list,
     * rather than null.
     */
    @Parcelize
    data class RelatedInfo(
        @SerializedName("documentId") val documentId: String? = null,
        @SerializedName("headline") val headline: String? = null,
        @SerializedName("images") val images: List<ImageInfo>? = null,
        @SerializedName("keywords") val keywords: List<KeywordInfo>? = null,
        @SerializedName("authors") val authors: List<NewsAuthorAnalyticsInfo>? = null,
        @SerializedName("paid") val paid: Boolean? = null,
        @SerializedName("publicationTime") val publicationTime: String? = null,
        @SerializedName("publication") val publication: String? = null,
        @SerializedName("section") val section: SectionInfo? = null,
        @SerializedName("ttsShareUrl") val ttsShareUrl: String? = null,
        @SerializedName("updatedTime") val updatedTime: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null,
        @SerializedName("videos") val videos: List<VideoInfo>? = emptyList(),
        @SerializedName("articleKind") val articleKind: String? = null,
        val meta: Map<String, Any?>? = null,
    ) : Parcelable {

        fun toNewsCardInfo(): NewsCardInfo {
            // A missing or non-numeric time string becomes 0, never an error. Authors whose author
            // value is null are dropped, so the list can be shorter than the source or empty.
            val data = ArticleDataInfo(
                id = documentId,
                headline = headline,
                images = images,
                section = section,
                publishUTCTime = updatedTime?.toLongOrNull() ?: 0,
                updateUTCTime = publicationTime?.toLongOrNull() ?: 0,
                publishTime = publication,
                canonicalUrl = url,
                externalUrl = externalUrl,
                paid = paid,
                authors = authors?.mapNotNullTo(ArrayList()) { it.author },
                videos = videos,
                keywords = keywords,
                ttsShareUrl = ttsShareUrl,
                articleKind = articleKind,
            )

            val item = NewsItemInfo(
                data = data,
            )

            // Every related item becomes a "Standard" card, whatever its articleKind, and meta is
            // passed through unchanged.
            return NewsCardInfo(
                itemType = "Standard",
                item = item,
                meta = meta,
            )
        }

    }

}
