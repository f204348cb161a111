/*
 * Converts AppNavRouter.ScreenshotFaqFeedback to and from kotlinx.serialization formats as two
 * optional, nullable string elements, imgUri at index 0 and imagePath at index 1. deserialize
 * reads them either in order or by index and builds a mask of the elements it saw, then passes the
 * mask and both strings to the constructor. serialize opens a structure and lets
 * ScreenshotFaqFeedback.writeSelf fill it, so the descriptor indices tie the two directions
 * together.
 */
package com.zb.sph.zaobaochina.ui.router

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ScreenshotFaqFeedbackSerializer : GeneratedSerializer<AppNavRouter.ScreenshotFaqFeedback> {
    /**
     * The count 2 matches the two addElement calls; true marks each element as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ScreenshotFaqFeedback", this, 2).apply {
            addElement("imgUri", true)
            addElement("imagePath", true)
        }

    /**
     * A single String serializer is made nullable for both elements, since both elements are
     * strings that may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.ScreenshotFaqFeedback {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var imgUri: String?
        var imagePath: String?
        var flag: Int
        // Decoding in order reads both strings and sets the mask to 3 (1|2).
        if (composite.decodeSequentially()) {
            val stringSerializer = String.serializer()
            imgUri = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = stringSerializer, previousValue = null)
            imagePath = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = stringSerializer, previousValue = null)
            flag = 3
        } else {
            var notDone = true
            imgUri = null
            imagePath = null
            flag = 0
            // The loop reads indices until DECODE_DONE; a missing element stays null with its bit
            // clear, so input holding only imagePath gives flag 2.
            while (notDone) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> notDone = false
                    0 -> {
                        imgUri = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = String.serializer(),
                            previousValue = imgUri
                        )
                        flag = flag or 1
                    }
                    1 -> {
                        imagePath = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = String.serializer(),
                            previousValue = imagePath
                        )
                        flag = flag or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the result is built.
        composite.endStructure(descriptor)
        // The constructor takes the mask first, then imgUri and imagePath.
        return AppNavRouter.ScreenshotFaqFeedback(flag, imgUri, imagePath)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.ScreenshotFaqFeedback) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // writeSelf writes the elements into the open structure, which endStructure then closes.
        AppNavRouter.ScreenshotFaqFeedback.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * The type has no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()
}
