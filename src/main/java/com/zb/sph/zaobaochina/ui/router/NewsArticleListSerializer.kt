/*
 * Converts NewsArticleList to and from kotlinx.serialization formats as a structure of four
 * nullable, optional elements: title, link info, news columns and scene id. When the decoder
 * supports sequential mode, decoding reads all four in order. Otherwise it loops over element
 * indices as the input presents them and records each one found in a bit mask. Encoding hands the
 * field writes to the class's own write function, between beginStructure and endStructure.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object NewsArticleListSerializer : GeneratedSerializer<AppNavRouter.NewsArticleList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.ui.router.AppNavRouter.NewsArticleList",
        this,
        4
    ).apply {
        // Every element is marked optional, so the input may omit any of them, and an omitted one
        // stays null here.
        addElement("title", true)
        addElement("linkInfo", true)
        addElement("newsColumns", true)
        addElement("sceneId", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // The list serializer comes from the class's lazily created child serializers at index 2
        // and is cast. The string and link info serializers are built directly and made nullable.
        val lazySerializers = AppNavRouter.NewsArticleList.childSerializers()
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            LinkInfo.serializer().nullable,
            (lazySerializers[2].value as KSerializer<List<NewsColumnInfo>>).nullable,
            stringSerializer.nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AppNavRouter.NewsArticleList {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        val lazySerializers = AppNavRouter.NewsArticleList.childSerializers()
        var title: String? = null
        var linkInfo: LinkInfo? = null
        var newsColumns: List<NewsColumnInfo>? = null
        var sceneId: String? = null
        // Bit mask of the elements that were present in the input
        var seen: Int
        // In sequential mode every element arrives in index order, so all four are read without
        // asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            val stringSerializer = String.serializer()
            title = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, null)
            linkInfo = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, LinkInfo.serializer(), null)
            newsColumns = compositeDecoder.decodeNullableSerializableElement(
                serialDescriptor, 2,
                lazySerializers[2].value as DeserializationStrategy<List<NewsColumnInfo>>, null
            )
            sceneId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null)
            // All four elements were read, so all four bits are set: 1 + 2 + 4 + 8 = 15.
            seen = 15
        } else {
            seen = 0
            var reading = true
            while (reading) {
                val index: Int = compositeDecoder.decodeElementIndex(serialDescriptor)
                // An index of -1 marks the end of the structure, and any index outside 0 to 3
                // throws UnknownFieldException.
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        // The current value is passed as the previous one, so a repeated element
                        // is decoded with the earlier value available.
                        title = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), title)
                        // Each index sets its own bit, so input holding only title and sceneId
                        // ends with seen = 1 | 8 = 9.
                        seen = seen or 1
                    }
                    1 -> {
                        linkInfo = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, LinkInfo.serializer(), linkInfo)
                        seen = seen or 2
                    }
                    2 -> {
                        newsColumns = compositeDecoder.decodeNullableSerializableElement(
                            serialDescriptor, 2,
                            lazySerializers[2].value as DeserializationStrategy<List<NewsColumnInfo>>, newsColumns
                        )
                        seen = seen or 4
                    }
                    3 -> {
                        sceneId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, String.serializer(), sceneId)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must come after every element read so the decoder can close the structure.
        compositeDecoder.endStructure(serialDescriptor)
        // The mask goes to the constructor together with the decoded values, and any element that
        // never appeared arrives as null.
        return AppNavRouter.NewsArticleList(seen, title, linkInfo, newsColumns, sceneId)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.NewsArticleList) {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        AppNavRouter.NewsArticleList.write(value, compositeEncoder, serialDescriptor)
        compositeEncoder.endStructure(serialDescriptor)
    }
}
