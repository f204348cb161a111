package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import color.RgbColorParser
import com.bumptech.glide.e
import com.bumptech.glide.g
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import kotlinx.serialization.Serializable
import news.provider.ArticleInfoThunk
import logging.AppLogger

@Serializable
data class ArticleDetailInfo(
    @SerializedName("kicker") var kicker: String?,
    @SerializedName("teaser") var teaser: String?,
    @SerializedName("ads") val ads: List<AdInfo>?,
    @SerializedName("customByline") val customByline: String?,
    @SerializedName("authors") val authors: List<NewsAuthorInfo>?,
    @SerializedName("standFirst") val standFirst: String?, // 简介
    @SerializedName("digest") val digest: String?, // 摘要
    @SerializedName("body") val body: String?,
    @SerializedName("contentPreview") val contentPreview: String?, // 预览
    @SerializedName("documentId") var documentId: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("displayHeadlineZbcom") val displayHeadlineZbcom: String?,
    @SerializedName("images") val images: List<ImageInfo>?, // 文章中的图片
    @SerializedName("keywords") val keywords: List<KeywordInfo>?,
    @SerializedName("paid") val paid: Boolean?,
    @SerializedName("publicationTime") val publicationTime: String?,
    @SerializedName("publication") val publication: String?,
    @SerializedName("section") val section: SectionInfo?,
    @SerializedName("storyThreads") val storyThreads: List<SectionInfo>?,
    @SerializedName("ttsShareUrl") val ttsShareUrl: String?,
    @SerializedName("updatedTime") val updatedTime: String?,
    @SerializedName("url") val url: String?, // 文章的 url
    @SerializedName("externalUrl") val externalUrl: String?, // 文章 外部链接
    @SerializedName("videos") val videos: List<VideoInfo>?, // 文章中的视频
    @SerializedName("audioUrl") val audioUrl: String?, // 文章中的音频
    @SerializedName("zbAds") val zbAds: ZbAdsInfo?, // 广告
    @SerializedName("downloadUrl") var downloadUrl: String?,
    @SerializedName("articleKind") var articleKind: String?,
    @SerializedName("voteData") var voteData: PollDataInfo?, // 投票
    @SerializedName("recommendArticles") val recommendArticles: List<ArticleDetailInfo>?, // 推荐文章
    @SerializedName("aiSummary") val aiSummary: AiSummaryInfo?, // AI 总结
) : Parcelable {


    fun getArticleCueId(): String? {
        return try {
            // A null or empty url skips the block and falls through to the elvis below, so null
            // gives null and "" gives "". The block itself never yields null.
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
            // Any failure is logged and reported as "", like a url that does not match.
            AppLogger.e("ArticleDetailInfo", "articleCueId Error = $e")
            ""
        }
    }

    // The first video takes precedence over the first image. This is null only when both lists are
    // null or empty.
    fun getHeroSectionSource(): Any? = videos?.firstOrNull()
        ?: images?.firstOrNull()

    val articleIntro: String?
        get() = RgbColorParser.orElse(standFirst?.trim(), ArticleInfoThunk(this, 2))

    val shareDescription: String?
        get() = RgbColorParser.orElse(standFirst?.trim(), ArticleInfoThunk(this, 0))

    fun toArticleBodyJsonString(): String {
        // The fields set below are cleared only in the copy, and this article keeps its values.
        // Keywords become an empty list rather than null.
        return g.l(3, mapOf("article" to copy(
                kicker = null,
                teaser = null,
                customByline = null,
                authors = null,
                standFirst = null,
                headline = null,
                keywords = emptyList(),
                aiSummary = null),
            "outbrain" to Any()), false)
    }

    // Null is returned when publicationTime is missing or not a whole number.
    fun getPublicationDateText(): String? =
        publicationTime?.toLongOrNull()?.let { e.q(it, "yyyy-MM-dd HH:mm:ss") }

    // Missing or non-numeric updatedTime and publicationTime become 0L.
    fun toArticleDataInfo(): ArticleDataInfo =
        ArticleDataInfo(
            articleId = documentId,
            customByLine = customByline,
            headLine = getArticleTitle(),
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

    // 0 declares no file descriptors among the parcelled contents.
    override fun describeContents(): Int = 0

}
