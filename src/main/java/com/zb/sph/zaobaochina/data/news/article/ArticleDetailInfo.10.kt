/*
 * Models one article's detail payload so it can be decoded through kotlinx.serialization and then
 * passed between Android components as a Parcelable, with the same class serving both paths. The
 * nested ad classes follow the same pattern.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter defaults to null, so a payload that omits any key still decodes. The
 * private fields are serialized and parcelled but cannot be read outside the class. The var fields
 * can be set after decoding.
 */
@Serializable
@Parcelize
data class ArticleDetailInfo(

    /**
     * 文章id
     */
    val newsId: String? = null,

    /**
     * 文章fark
     */
    val cardHash: String? = null,

    /**
     * 文章内容
     */
    val articleContents: List<ArticleBaseInfo>? = null,

    /**
     * 扩展阅读
     */
    private val relatedRead: RelatedRead? = null,

    /**
     * 免付费
     */
    var payFree: String? = null,

    /**
     * ArticleTag
     */
    private val tags: List<Tags>? = null,

    /**
     * 多SEO，多语言
     */
    private val seo: Seo? = null,

    /**
     * 本地化多语言编号
     */
    private val languageId: Int? = null,

    /**
     * 本地化多语言名称                           //zh-CN
     */
    private val languageTag: String? = null,

    /**
     * 	text,image,title
     */
    private val type: String? = null,

    /**
     * 为取shortcutsList
     */
    var searchTitle: String? = null,

    /**
     * vc缓存使用
     */
    var vcCacheKey: String? = null,

    ) : Parcelable {

    override fun describeContents(): Int {
        // Zero means the parcelled contents hold no file descriptors.
        return 0
    }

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
         * Each ad slot is a nullable list, so an absent slot stays null rather than becoming an
         * empty list.
         */
        override fun describeContents(): Int {
            return 0
        }

    }

    /**
     * 广告条目
     */
    @Serializable
    @Parcelize
    class ZbAdsItemInfo(
        private val cardHash: String? = null,
        private val itemType: String? = null,
        private val width: String? = null,
        private val height: String? = null,
        private val images: List<String>? = null,//实际应该是图片地址
        private val title: String? = null,
        private val content: String? = null,
        private val type: Int? = null,//1 图片类型，2文本类型
        private val adsType: Int? = null,//1是跳转页面，2是跳转h5
        private val link: String? = null,//跳转的地址
        private val id: String? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            // Zero here too, because the ad item's fields are only strings, ints and string lists.
            return 0
        }

    }

}
