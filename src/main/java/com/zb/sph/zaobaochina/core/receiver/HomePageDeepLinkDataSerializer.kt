/*
 * Reads and writes HomePageDeepLinkData with kotlinx.serialization through six optional elements.
 * deserialize collects each element into a local variable and builds a bit mask of which elements
 * it read. It passes that mask, together with the values, to the data class's constructor.
 * serialize hands the element writing to the class's own writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.core.receiver

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object HomePageDeepLinkDataSerializer : GeneratedSerializer<DeepLinkCommandReceiver.HomePageDeepLinkData>,
    KSerializer<DeepLinkCommandReceiver.HomePageDeepLinkData> {

    /**
     * Each element is flagged optional. The order in which they are added fixes indices 0 to 5,
     * which deserialize and childSerializers both rely on.
     */
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver.HomePageDeepLinkData", this, 6
    ).apply {
        addElement("id", true)
        addElement("mainTabIndex", true)
        addElement("subTabIndex", true)
        addElement("thirdTabIndex", true)
        addElement("targetFeedPath", true)
        addElement("isConsumed", true)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DeepLinkCommandReceiver.HomePageDeepLinkData {
        val descriptor = descriptor

        var id: String? = null
        // A missing element leaves mainTabIndex at 0 and isConsumed at false, and its bit in seen
        // stays clear.
        var mainTabIndex = 0
        var subTabIndex: Int? = null
        var thirdTabIndex: Int? = null
        var targetFeedPath: String? = null
        var isConsumed = false
        // Bit mask of the elements that were present in the input
        var seen = 0


        val dec = decoder.beginStructure(descriptor)
        // In sequential mode the format supplies every element in index order, so all six are read
        // one after another with no index lookup.
        if (dec.decodeSequentially()) {
            id = dec.decodeNullableSerializableElement(
                descriptor, 0, StringSerializer
            ) as String?
            mainTabIndex = dec.decodeIntElement(descriptor, 1)
            subTabIndex = dec.decodeNullableSerializableElement(
                descriptor, 2, IntSerializer
            ) as Int?
            thirdTabIndex = dec.decodeNullableSerializableElement(
                descriptor, 3, IntSerializer
            ) as Int?
            targetFeedPath = dec.decodeNullableSerializableElement(
                descriptor, 4, StringSerializer
            ) as String?
            isConsumed = dec.decodeBooleanElement(descriptor, 5)
            // 63 is 0b111111, which sets one bit for each of the six elements, since every element
            // was read.
            seen = 63
        } else {
            // Otherwise indices come in any order until DECODE_DONE. Each index sets bit 1 shl
            // index, so index 4 sets 0x10 and index 5 sets 0x20. A repeated element is simply read
            // again and overwrites the earlier value.
            while (true) {
                // Any index outside 0 to 5 throws UnknownFieldException and stops decoding.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The current value is passed as the old value, so the decoder can merge
                        // into it or replace it.
                        id = dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, id)
                        seen = seen or 1
                    }
                    1 -> {
                        mainTabIndex = dec.decodeIntElement(descriptor, index)
                        seen = seen or 2
                    }
                    2 -> {
                        subTabIndex =
                            dec.decodeNullableSerializableElement(descriptor, index, IntSerializer, subTabIndex)
                        seen = seen or 4
                    }
                    3 -> {
                        thirdTabIndex =
                            dec.decodeNullableSerializableElement(descriptor, index, IntSerializer, thirdTabIndex)
                        seen = seen or 8
                    }
                    4 -> {
                        targetFeedPath =
                            dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, targetFeedPath)
                        seen = seen or 0x10
                    }
                    5 -> {
                        isConsumed = dec.decodeBooleanElement(descriptor, index)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed only after the last element has been read. Returning without
        // this call would leave the decoder's structure open.
        dec.endStructure(descriptor)
        return DeepLinkCommandReceiver.HomePageDeepLinkData(
            seen, id, mainTabIndex, subTabIndex, thirdTabIndex, targetFeedPath, isConsumed
        )
    }

    override fun serialize(encoder: Encoder, value: DeepLinkCommandReceiver.HomePageDeepLinkData) {
        val descriptor = descriptor
        // writeSelf writes the elements into the composite encoder. The structure is closed only
        // after that.
        encoder.beginStructure(descriptor).let { composite: CompositeEncoder ->
            DeepLinkCommandReceiver.HomePageDeepLinkData.writeSelf(value, composite, descriptor)
            composite.endStructure(descriptor)
        }
    }

    /**
     * The order must match the descriptor's indices: nullable serializers for the String? and Int?
     * elements, and plain ones for the Int and Boolean elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        IntSerializer,
        IntSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer,
    )
}
