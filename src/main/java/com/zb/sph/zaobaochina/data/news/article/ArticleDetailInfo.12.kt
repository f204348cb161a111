/*
 * Defines the detail model of a news article, which kotlinx.serialization can decode and Parcelize
 * can pass between Android components as a Parcelable. A nested class describes a single ad entry
 * under the same rules.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so kotlinx.serialization decodes a payload that
 * lacks any key by leaving that field null, and callers must null-check each field before use. The
 * relevantArticle list holds instances of this same class, so both decoding and parceling recurse
 * through nested related articles.
 */
@Parcelize
@Serializable
class ArticleDetailInfo(
    val pn247AllContent: String? = null,
    val pn247TagSummary: String? = null,
    val pn247Ads: List<AdInfo>? = null,
    val pn247Category: String? = null,
    val articleAuthor: List<NewsAuthorInfo>? = null,
    val pn247ModifiedDate: String? = null,
    val articleId: String? = null,
    val articleTitle: String? = null,
    val pn247Url: String? = null,
    val pn247MainImage: String? = null,
    val pn247CardImage: String? = null,
    val pn247Department: String? = null,
    val pn247Images: List<ImageInfo>? = null,
    val articleKeyword: List<KeywordInfo>? = null,
    val existInCategory: Boolean? = null,
    val articleSummary: String? = null,
    val articleProfile: String? = null,
    val pn247PrimarySection: SectionInfo? = null,
    val pn247Section: List<SectionInfo>? = null,
    val pn247PublishDate: String? = null,
    val articleContent: String? = null,
    val pn247CardTitle: String? = null,
    val articleAudio: String? = null,
    val pn247Videos: List<VideoInfo>? = null,
    val articleType: String? = null,
    val pn247ZbAds: ZbAdsInfo? = null,
    val articleStatus: String? = null,
    val pn247CardSummary: String? = null,
    val pollData: PollDataInfo? = null,
    val relevantArticle: List<ArticleDetailInfo>? = null,
    val articleAiSummary: AiSummaryInfo? = null
) : Parcelable {

    /**
     * Describes one ad entry under the same null-default rule. sourceType and position decode as
     * integers, and sizes decodes as a list of strings.
     */
    @Parcelize
    @Serializable
    class ZbAdsItemInfo(
        val cardHash: String? = null,
        val itemType: String? = null,
        val id: String? = null,
        val adUnitId: String? = null,
        val sizes: List<String>? = null,
        val page: String? = null,
        val customFormatAdId: String? = null,
        val sourceType: Int? = null,
        val position: Int? = null,
        val advManageId: String? = null,
        val advManageName: String? = null
    ) : Parcelable

}
