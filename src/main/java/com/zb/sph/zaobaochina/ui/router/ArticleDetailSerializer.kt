/*
 * Converts AppNavRouter.ArticleDetail to and from kotlinx.serialization formats using four
 * optional, nullable elements: an article id string, a list of NewsArticleListInfo, analytics
 * params and article detail info. The descriptor fixes the element names and indices 0 to 3, and
 * both childSerializers and deserialize follow that order. The list serializer comes lazily from
 * ArticleDetail.getChildSerializers() at index 1. Decoding records each element it reads in a bit
 * mask, which is passed with the values to the ArticleDetail constructor. Encoding is left to
 * ArticleDetail's write$Self$app_release, called between beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ArticleDetailSerializer : GeneratedSerializer<AppNavRouter.ArticleDetail> {
    /**
     * The order of these elements defines the indices used in deserialize and in childSerializers,
     * so reordering one without the others mismatches fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ArticleDetail", this, 4).apply {
            addElement("articleId", isOptional = true)
            addElement("articleInfoList", isOptional = true)
            addElement("analyticsParams", isOptional = true)
            addElement("articleDetailInfoForArticleId", isOptional = true)
        }

    /**
     * Returns one nullable serializer per descriptor element in index order; index 1 reuses the
     * lazily built list serializer, cast to KSerializer<Any> so that it can be made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = AppNavRouter.ArticleDetail.getChildSerializers()
        val articleIdSerializer = StringSerializer.nullable
        val serializable = (lazySerializers[1].value as KSerializer<Any>).nullable
        return arrayOf(
            articleIdSerializer,
            serializable,
            HybridAnalyticsParamsInfo.serializer().nullable,
            ArticleDetailInfo.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.ArticleDetail {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val lazySerializers = AppNavRouter.ArticleDetail.getChildSerializers()
        // When the format promises every element in descriptor order, each one is read once by its
        // fixed index, with no index loop.
        val decodeSequentially = beginStructure.decodeSequentially()
        // Bit mask of the elements that were read
        var i = 0
        var articleId: String? = null
        var list: List<NewsArticleListInfo>? = null
        var articleDetailInfoForArticleId: ArticleDetailInfo? = null
        var hybridAnalyticsParams: HybridAnalyticsParamsInfo? = null
        if (decodeSequentially) {
            articleId = beginStructure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            list = beginStructure.decodeNullableSerializableElement(descriptor, 1, lazySerializers[1].value as DeserializationStrategy<List<NewsArticleListInfo>>, null)
            hybridAnalyticsParams = beginStructure.decodeNullableSerializableElement(descriptor, 2, HybridAnalyticsParamsInfo.serializer(), null)
            articleDetailInfoForArticleId = beginStructure.decodeNullableSerializableElement(descriptor, 3, ArticleDetailInfo.serializer(), null)
            // 15 is binary 1111, so all four elements count as read.
            i = 15
        } else {
            var reading = true
            while (reading) {
                // Formats that may skip or reorder fields report the next element index here; -1
                // marks the end of the structure and stops the loop.
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                if (decodeElementIndex == -1) {
                    reading = false
                } else if (decodeElementIndex == 0) {
                    // The current value is passed as the previous value, so a repeated key is
                    // decoded with the earlier result in hand rather than from null.
                    articleId = beginStructure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, articleId)
                    // Bits 1, 2, 4 and 8 stand for indices 0 to 3. For example, input with only
                    // articleId and analyticsParams gives mask 1 or 4 = 5.
                    i = i or 1
                } else if (decodeElementIndex == 1) {
                    list = beginStructure.decodeNullableSerializableElement(descriptor, 1, lazySerializers[1].value as DeserializationStrategy<List<NewsArticleListInfo>>, list)
                    i = i or 2
                } else if (decodeElementIndex == 2) {
                    hybridAnalyticsParams = beginStructure.decodeNullableSerializableElement(descriptor, 2, HybridAnalyticsParamsInfo.serializer(), hybridAnalyticsParams)
                    i = i or 4
                } else if (decodeElementIndex != 3) {
                    // Any index other than -1 or 0 to 3 means the input does not match the
                    // descriptor, so decoding stops here.
                    throw UnknownFieldException(decodeElementIndex)
                } else {
                    articleDetailInfoForArticleId = beginStructure.decodeNullableSerializableElement(descriptor, 3, ArticleDetailInfo.serializer(), articleDetailInfoForArticleId)
                    i = i or 8
                }
            }
        }
        // Closes the structure opened by beginStructure before the route object is built from the
        // decoded values.
        beginStructure.endStructure(descriptor)
        return AppNavRouter.ArticleDetail(i, articleId, list, hybridAnalyticsParams, articleDetailInfoForArticleId)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.ArticleDetail) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // All element writing is done by ArticleDetail's write$Self$app_release; this method only
        // opens and closes the structure.
        AppNavRouter.ArticleDetail.`write$Self$app_release`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
