/*
 * Serializes AppNavRouter.PreviewLayoutPage as a structure with one required String element,
 * fullUrl. Decoding reads it sequentially or through an index loop, tracks in a bit mask whether
 * it appeared, and throws a missing-field exception when it did not; encoding hands the field to
 * the class's write$Self.
 */
package com.zb.sph.zaobaochina.ui.router

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PreviewLayoutPageSerializer : GeneratedSerializer<AppNavRouter.PreviewLayoutPage> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.PreviewLayoutPage", this, 1).apply {
            addElement("fullUrl", isOptional = false)
        }

    /**
     * Plain String serializer, so fullUrl cannot be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): AppNavRouter.PreviewLayoutPage {
        val decoder0 = decoder.beginStructure(descriptor)
        var local0: String? = null
        // Bit mask of the elements that were read
        var itemIndex = 1
        // In sequential mode the element is always present, so the mask keeps its starting value
        // 1.
        if (decoder0.decodeSequentially()) {
            local0 = decoder0.decodeStringElement(descriptor, 0)
        } else {
            var shouldLoop = true
            // Reset to 0 so the mask only becomes 1 if the loop actually sees index 0.
            itemIndex = 0
            while (shouldLoop) {
                when (val decodeElementIndex = decoder0.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldLoop = false
                    0 -> {
                        local0 = decoder0.decodeStringElement(descriptor, decodeElementIndex)
                        itemIndex = 1
                    }

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        decoder0.endStructure(descriptor)
        // Example: input lacking fullUrl ends the loop with mask 0, and 0 and 1 gives 0, so
        // decoding fails here before reaching the non-null assertion below.
        if ((itemIndex and 1) != 1) {
            throwMissingFieldException(itemIndex, 1, descriptor)
        }
        return AppNavRouter.PreviewLayoutPage(local0!!)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.PreviewLayoutPage) {
        val encoder0 = encoder.beginStructure(descriptor)
        AppNavRouter.PreviewLayoutPage.`write$Self`(value, encoder0, descriptor)
        encoder0.endStructure(descriptor)
    }
}
