/*
 * Models an article-detail response whose snake_case JSON keys are mapped to properties through
 * SerialName, so it can be decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a response that omits a key still decodes.
 */
@Serializable
@Parcelize
data class ArticleDetailInfo(
    @SerialName("content_data")
    val contentData: List<ArticleDataInfo>? = null,
    @SerialName("channel")
    val channel: ChannelInfo? = null,
    @SerialName("zb_ad_list")
    val zbAdsItemInfo: List<ZbAdsItemInfo>? = null,
) : Parcelable {

    /**
     * When card_hash is absent from the JSON, each decoded ad gets a fresh random UUID string. An
     * explicit null stays null. Parcelize writes the hash out, so an unparcelled copy keeps the
     * same value.
     */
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
}
