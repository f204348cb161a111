/*
 * Converts AppNavRouter.AuthorNewsList to and from any kotlinx.serialization format as a structure
 * of three optional, nullable elements: authorInfo, analyticsParams and linkInfo. The descriptor
 * fixes their names and indices 0 to 2, and childSerializers gives the matching nullable
 * serializers. deserialize reads the elements either in order or by index, records which ones
 * appeared in a bitmask, and passes that mask to the constructor together with the values.
 * serialize hands the writing to the class's writeSelf, so both directions depend on the same
 * descriptor indices.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object AuthorNewsListSerializer : GeneratedSerializer<AppNavRouter.AuthorNewsList> {
    /**
     * The count 3 must equal the number of addElement calls; the true flag marks each element
     * optional, so the input may leave it out.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.AuthorNewsList", this, 3).apply {
            addElement("authorInfo", true)
            addElement("analyticsParams", true)
            addElement("linkInfo", true)
        }

    /**
     * The order must match the descriptor indices: 0 author, 1 analytics, 2 link.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            NewsAuthorInfo.serializer().nullable,
            HybridAnalyticsParamsInfo.serializer().nullable,
            LinkInfo.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): AppNavRouter.AuthorNewsList {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var authorInfo: NewsAuthorInfo?
        var analyticsParams: HybridAnalyticsParamsInfo?
        var linkInfo: LinkInfo?
        var flag: Int
        // This path is taken only when the format reports that every element is present in
        // declaration order, so all three are read directly and the mask is 7 (1|2|4).
        if (composite.decodeSequentially()) {
            authorInfo = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = NewsAuthorInfo.serializer(), previousValue = null)
            analyticsParams = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = HybridAnalyticsParamsInfo.serializer(), previousValue = null)
            linkInfo = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = LinkInfo.serializer(), previousValue = null)
            flag = 7
        } else {
            var notDone = true
            authorInfo = null
            analyticsParams = null
            linkInfo = null
            flag = 0
            // The loop reads indices in whatever order the input gives them until DECODE_DONE. An
            // omitted element stays null and its bit stays clear, so input holding only linkInfo
            // gives flag 4.
            while (notDone) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> notDone = false
                    0 -> {
                        // Passing the value decoded so far lets the decoder see it if this index
                        // appears again.
                        authorInfo = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = NewsAuthorInfo.serializer(),
                            previousValue = authorInfo
                        )
                        flag = flag or 1
                    }
                    1 -> {
                        analyticsParams = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = HybridAnalyticsParamsInfo.serializer(),
                            previousValue = analyticsParams
                        )
                        flag = flag or 2
                    }
                    2 -> {
                        linkInfo = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 2,
                            deserializer = LinkInfo.serializer(),
                            previousValue = linkInfo
                        )
                        flag = flag or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure closes the structure after the last element is read and before the object
        // is built.
        composite.endStructure(descriptor)
        // The mask comes first, ahead of the three values in descriptor order.
        return AppNavRouter.AuthorNewsList(flag, authorInfo, analyticsParams, linkInfo)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.AuthorNewsList) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // writeSelf writes the elements into the already-open structure using this descriptor, and
        // endStructure then closes it.
        AppNavRouter.AuthorNewsList.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * The type has no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()
}
