/*
 * Models an article detail payload that is read through Gson keys and kotlinx.serialization and
 * passed between Android components as a Parcelable. ArticleDetailInfo also derives display values
 * from its fields: a cue id parsed from the url, intro and share text picked through fallback
 * chains, a formatted publication date, and a title that prefers the display headline. It converts
 * itself into the list-layer ArticleDataInfo, into a Gson JSON body with byline fields removed,
 * and into an AudioItemInfo for the audio player. Nested types hold ads, AI summaries, polls,
 * galleries and related articles. GalleryInfo writes its own parcel layout, and RelatedInfo
 * becomes a standard NewsCardInfo.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import logging.AppLogger
import app.links.AppLinks
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.analytic.NewsAuthorAnalyticsInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID
import util.orElse

/**
 * Every field is nullable, so each derived value below guards with ?. or a fallback.
 * recommendArticles nests this same type, so JSON and parcel handling recurse into it.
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

    // Returns null for a null url and "" for an empty url. A url without a match also gives "",
    // and any exception is logged and gives "".
    fun getArticleCueId(): String? {
        return try {
            // Only a non-empty url reaches the regex. Otherwise the elvis below returns the url
            // itself, which is null or "".
            url?.takeIf { it.isNotEmpty() }
                ?.let {
                    // the cue id is the number after "storyNNN-" in the article url
                    val regex = Regex("https?://.*/story\\d+-(\\d+)([?#].*)?")
                    val matchResult = regex.find(it)
                    val groupValues: List<String>? = matchResult?.groupValues
                    if (groupValues != null) {
                        groupValues[1]
                    } else {
                        ""
                    }
                }
                ?: url
        } catch (e: Exception) {
            // Failures are logged under the "ArticleDetailInfo" tag and become an empty result
            // instead of being thrown.
            AppLogger.e("ArticleDetailInfo", "articleCueId Error = $e")
            ""
        }
    }

    // Returns the first video if there is one, otherwise the first image, so callers must check
    // the runtime type. An empty videos list falls through to images just as a null one does.
    fun getHeroSectionSource(): Any? = videos?.firstOrNull()
        ?: images?.firstOrNull()

    // The trimmed stand-first is used unless orElse picks the fallback, which is the teaser or ""
    // when the teaser is null.
    val articleIntro: String?
        get() = standFirst?.trim().orElse { articleIntroOf(this) }

    // Fallback chain: trimmed stand-first, then trimmed digest, then trimmed content preview, and
    // finally "" when contentPreview is null.
    val shareDescription: String?
        get() = standFirst?.trim().orElse { shareDescriptionOf(this) }

    // Builds {"article": ..., "outbrain": {}} from a copy, so the receiver is not changed. The
    // nulled fields are left out because Gson drops nulls by default, keywords serializes as [],
    // and a bare Any() has no fields, so it becomes an empty object.
    fun toArticleBodyJsonString(): String {
        return Gson().toJson(mapOf("article" to copy(
                kicker = null,
                teaser = null,
                customByline = null,
                authors = null,
                standFirst = null,
                headline = null,
                keywords = emptyList(),
                aiSummary = null),
            "outbrain" to Any()))
    }

    // Reads publicationTime as epoch milliseconds and formats it in the device's default locale
    // and time zone. A null or non-numeric value such as "abc" gives null.
    fun getPublicationDateText(): String? =
        publicationTime?.toLongOrNull()?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it)) }

    // Copies only the fields shared with the list model. headline comes from getArticleTitle(),
    // and both time strings parse to Long, with 0 for null or non-numeric text. Body, digest, ads,
    // teaser and other detail-only fields are dropped.
    fun toArticleDataInfo(): ArticleDataInfo =
        ArticleDataInfo(
            documentId = documentId,
            customByline = customByline,
            headline = getArticleTitle(),
            images = images,
            section = section,
            storyThreads = storyThreads,
            updatedTime = updatedTime?.toLongOrNull() ?: 0L,
            publicationTime = publicationTime?.toLongOrNull() ?: 0L,
            publication = publication,
            url = url,
            externalUrl = externalUrl,
            paid = paid,
            authors = authors,
            videos = videos,
            keywords = keywords,
            audioUrl = audioUrl,
            ttsShareUrl = ttsShareUrl,
            articleKind = articleKind,
            standFirst = standFirst,
        )

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "ArticleDetailInfo(kicker=$kicker, teaser=$teaser, ads=$ads, customByline=$customByline, authors=$authors, standFirst=$standFirst, digest=$digest, body=$body, contentPreview=$contentPreview, documentId=$documentId, headline=$headline, displayHeadlineZbcom=$displayHeadlineZbcom, images=$images, keywords=$keywords, paid=${paid}, publicationTime=$publicationTime, publication=$publication, section=$section, storyThreads=$storyThreads, ttsShareUrl=$ttsShareUrl, updatedTime=$updatedTime, url=$url, externalUrl=$externalUrl, videos=$videos, audioUrl=$audioUrl, zbAds=$zbAds, downloadUrl=$downloadUrl, articleKind=$articleKind, voteData=$voteData, recommendArticles=$recommendArticles, aiSummary=$aiSummary)"
    }

    // Private helpers holding the fallback steps used by articleIntro and shareDescription.
    companion object {

        /**
         * Second step of articleIntro: the teaser as stored, not trimmed, or "" when it is null.
         */
        private fun articleIntroOf(info: ArticleDetailInfo) = info.teaser ?: ""

        /**
         * Last step of shareDescription: the trimmed content preview, with an empty string handed
         * to orElse as its fallback, and "" when contentPreview is null.
         */
        private fun getShareDescriptionFromContentPreview(info: ArticleDetailInfo): String {
            return info.contentPreview?.trim()?.orElse { emptyShareDescription() } ?: ""
        }

        private fun emptyShareDescription(): String = ""

        // Trimmed digest, falling back to the trimmed content preview.
        private fun shareDescriptionOf(info: ArticleDetailInfo): String {
            return info.digest?.trim().orElse { getShareDescriptionFromContentPreview(info) }
        }
    }

    @Serializable
    @Parcelize
    data class AdInfo(
        @SerializedName("id")
        val id: String? = null
    ) : Parcelable

    /**
     * 文章 AI 总结数据
     */
    @Serializable
    @Parcelize
    data class AiSummaryInfo(
        @SerializedName("aiSummaryConfig")
        val aiSummaryConfig: AiSummaryConfig? = null,

        @SerializedName("summaryBody")
        val summaryBody: String? = null
    ) : Parcelable {
        /**
         * 是否有AI总结数据
         */
        fun isAiSummaryDisplay(): Boolean {
            // Blank text counts as absent. "  " trims to "" and returns false, as does a null
            // summaryBody.
            return !(summaryBody?.trim().isNullOrEmpty())
        }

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

    // Declared @Serializable but not @Parcelize, so parcelling is written by hand here.
    // writeToParcel and CREATOR must keep the same field order and markers, or every later read
    // shifts out of step.
    @Serializable
    data class GalleryInfo(
        @SerializedName("imageFrame") val imageFrame: ImageFrame? = null,
        @SerializedName("images") val images: ArrayList<ImageInfo>? = null,
        @SerializedName("selectedIndex") val selectedIndex: Int? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each nullable value is preceded by a 0/1 presence marker
            val imageFrame = this.imageFrame
            if (imageFrame == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Uses ImageFrame's own writeToParcel instead of writeParcelable, so no class name
                // is written. The reader therefore calls ImageFrame's creator directly.
                imageFrame.writeToParcel(dest, flags)
            }
            val images = this.images
            if (images == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count precedes the items so the reader knows how many ImageInfo entries
                // follow. For example, a frame, two images and selectedIndex 1 write 1, frame, 1,
                // 2, image, image, 1, 1.
                dest.writeInt(images.size)
                for (info in images) {
                    info.writeToParcel(dest, flags)
                }
            }
            val selectedIndex = this.selectedIndex
            if (selectedIndex == null) {
                dest.writeInt(0)
                // This early return only skips writing the index value; nothing else follows it in
                // the parcel.
                return
            }
            dest.writeInt(1)
            dest.writeInt(selectedIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GalleryInfo> = object : Parcelable.Creator<GalleryInfo> {
                override fun createFromParcel(parcel: Parcel): GalleryInfo {
                    // Reads in writeToParcel's order: a 0 marker means the value was null, and any
                    // other marker means the parcelled value follows.
                    val imageFrame = if (parcel.readInt() == 0) null else parcelableCreator<ImageFrame>().createFromParcel(parcel)
                    val images: ArrayList<ImageInfo>?
                    if (parcel.readInt() == 0) {
                        images = null
                    } else {
                        // Presizes the list to the written count and reads exactly that many
                        // ImageInfo entries.
                        val size = parcel.readInt()
                        images = ArrayList(size)
                        var i = 0
                        while (i != size) {
                            images.add(parcelableCreator<ImageInfo>().createFromParcel(parcel))
                            i++
                        }
                    }
                    // The index value is read only when its marker is non-zero.
                    val selectedIndex = if (parcel.readInt() != 0) parcel.readInt() else null
                    return GalleryInfo(
                        imageFrame = imageFrame,
                        images = images,
                        selectedIndex = selectedIndex
                    )
                }

                override fun newArray(size: Int): Array<GalleryInfo?> = arrayOfNulls(size)
            }
        }
    }

    // Optional frame of an image: position and size, each may be absent
    @Keep
    @Serializable
    @Parcelize
    data class ImageFrame(
        @SerializedName("x")
        val x: Float? = null,

        @SerializedName("y")
        val y: Float? = null,

        @SerializedName("width")
        val width: Float? = null,

        @SerializedName("height")
        val height: Float? = null,
    ) : Parcelable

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
     * 广告位
     */
    @Serializable
    @Parcelize
    data class ZbAdsInfo(
        val headAds: List<ZbAdsItemInfo>? = null,
        val bodyAds: List<ZbAdsItemInfo>? = null,
        val footAds: List<ZbAdsItemInfo>? = null,
        val reAds: List<ZbAdsItemInfo>? = null,
    ) : Parcelable {

        /**
         * Zero, because the ad lists hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

    }

    // Keys use kotlinx @SerialName rather than Gson's @SerializedName, so these snake_case names
    // apply to kotlinx.serialization only. cardHash defaults to a new random UUID string for each
    // instance built without one, while copy and parcelling keep the existing value.
    @Serializable
    @Parcelize
    data class ZbAdsItemInfo(
        @SerialName("card_hash")
        val cardHash: String? = UUID.randomUUID().toString(),
        @SerialName("item_type")
        val itemType: String? = null,
        @SerialName("id")
        val id: String? = null,
        @SerialName("adunit_id")
        val adUnitId: String? = null,
        @SerialName("sizes")
        val sizes: List<String>? = null,
        @SerialName("page")
        val page: String? = null,
        @SerialName("custom_format_ad_id")
        val customFormatAdId: String? = null,
        @SerialName("source_type")
        val sourceType: Int? = null,
        @SerialName("position")
        val position: Int? = null,//广告的次序
        @SerialName("adv_mge_adunit_id")
        val advManageId: String? = null,
        @SerialName("adv_mge_adunit_name")
        val advManageName: String? = null,
    ) : Parcelable


    // Parcelable only, without @Serializable. meta is marked @RawValue, so its values are
    // parcelled through Parcel.writeValue and must be types that method supports.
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
        val meta: @RawValue Map<String, Any>? = null,
    ) : Parcelable {

        fun toNewsCardInfo(): NewsCardInfo {
            // Both time strings parse to Long, with 0 for null or non-numeric text. authors keeps
            // each analytics entry's author value and drops nulls.
            val data = ArticleDataInfo(
                documentId = documentId,
                headline = headline,
                images = images,
                section = section,
                updatedTime = updatedTime?.toLongOrNull() ?: 0,
                publicationTime = publicationTime?.toLongOrNull() ?: 0,
                publication = publication,
                url = url,
                externalUrl = externalUrl,
                paid = paid,
                authors = authors?.mapNotNullTo(ArrayList()) { it.author },
                videos = videos,
                keywords = keywords,
                ttsShareUrl = ttsShareUrl,
                articleKind = articleKind,
            )

            val item = NewsItemInfo(
                articleData = data,
            )

            // Always uses the "Standard" layout and passes meta through unchanged.
            return NewsCardInfo(
                layoutTypeNew = "Standard",
                item = item,
                meta = meta,
            )
        }

    }
}

// Falls back to the plain headline when the display headline is missing.
fun ArticleDetailInfo.getArticleTitle(): String {
  // The display headline is trimmed before orElse decides whether to use it. A null headline
  // becomes "".
  return displayHeadlineZbcom?.trim().orElse {
    headline.orEmpty()
  }
}

/**
 * True only when documentId has non-whitespace text; null, "" and "  " all give false.
 */
val ArticleDetailInfo.isValidArticle: Boolean
  get() = !documentId?.trim().isNullOrEmpty()

/**
 * Fills a new AudioItemInfo for the audio player, with the title taken from getArticleTitle().
 */
fun ArticleDetailInfo.toAudioItemInfo(context: Context): AudioItemInfo {
  return AudioItemInfo().apply {
    audioId = documentId
    audioTitle = getArticleTitle()
    audioRelativeUrl = url
    // Qualified with this@toAudioItemInfo because inside apply a bare audioUrl resolves to the
    // AudioItemInfo property being set.
    audioUrl = this@toAudioItemInfo.audioUrl
    // Builds the share link from the id just set. ttsShareUrl is used only when documentId is null
    // or buildTtsShareUrl returns null, so an empty id still goes to AppLinks.
    audioShareUrl = audioId?.let {
      AppLinks.buildTtsShareUrl(context, it)
    } ?: ttsShareUrl
    // Takes the first image only, and is null when images is null or empty.
    audioCoveUrl = images?.firstOrNull()?.getImg()
  }
}
