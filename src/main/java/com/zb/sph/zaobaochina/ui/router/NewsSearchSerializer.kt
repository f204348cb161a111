/*
 * Converts NewsSearch to and from kotlinx.serialization formats as two optional, nullable strings:
 * the search keyword and the hint text. In sequential mode decoding reads both in order. Otherwise
 * it takes elements as their indices arrive and tracks the ones that appeared in a bit mask, which
 * is passed to the constructor. Encoding hands the field writes to the class's write function.
 */
package com.zb.sph.zaobaochina.ui.router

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
object NewsSearchSerializer : GeneratedSerializer<AppNavRouter.NewsSearch> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.ui.router.AppNavRouter.NewsSearch",
        this,
        2
    ).apply {
        // Both elements are optional, so either one may be missing from the input and then stays
        // null.
        addElement("searchKeyword", true)
        addElement("searchHintText", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(stringSerializer.nullable, stringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.NewsSearch {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        var searchKeyword: String? = null
        // It is left unassigned here because each branch below assigns it before the constructor
        // call.
        var searchHintText: String?
        // Bit mask of the elements that were present in the input
        var seen: Int
        // Sequential mode yields both elements in index order, so no index lookup is needed.
        if (compositeDecoder.decodeSequentially()) {
            val stringSerializer = String.serializer()
            searchKeyword = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, null)
            searchHintText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null)
            // Both bits are set: 1 | 2 = 3.
            seen = 3
        } else {
            seen = 0
            searchHintText = null
            var reading = true
            while (reading) {
                val index: Int = compositeDecoder.decodeElementIndex(serialDescriptor)
                // An index of -1 ends the loop, and any index other than 0 or 1 throws
                // UnknownFieldException.
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        searchKeyword = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), searchKeyword)
                        // Bit 1 marks the keyword and bit 2 the hint, so input holding only a hint
                        // gives seen = 2.
                        seen = seen or 1
                    }
                    1 -> {
                        searchHintText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), searchHintText)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // Missing elements reach the constructor as null, and the mask shows which ones were
        // absent.
        return AppNavRouter.NewsSearch(seen, searchKeyword, searchHintText)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.NewsSearch) {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        // The class's write function emits the fields between the begin and end structure calls.
        AppNavRouter.NewsSearch.write(value, compositeEncoder, serialDescriptor)
        compositeEncoder.endStructure(serialDescriptor)
    }
}
