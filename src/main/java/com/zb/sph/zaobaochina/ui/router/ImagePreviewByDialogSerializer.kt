/*
 * Converts AppNavRouter.ImagePreviewByDialog to and from kotlinx.serialization formats as four
 * optional elements: image paths, initial position, title-bar flag and style flag. The serializer
 * for the path list comes from ImagePreviewByDialog.lazyChildSerializers rather than being named
 * here. deserialize records present elements in a bit mask and passes it to the constructor with
 * the decoded values. serialize delegates to ImagePreviewByDialog.writeSelf.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.ui.router.AppNavRouter.ImagePreviewByDialog
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ImagePreviewByDialogSerializer : GeneratedSerializer<ImagePreviewByDialog> {
    /**
     * Indices are 0 imagePaths, 1 initPosition, 2 hasTitleBar, 3 useZbStyle, and all four are
     * optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ImagePreviewByDialog", this, 4).also {
            it.addElement("imagePaths", true)
            it.addElement("initPosition", true)
            it.addElement("hasTitleBar", true)
            it.addElement("useZbStyle", true)
        }

    /**
     * Slot 0 of the lazy array is cast to a List<String> serializer and made nullable, and the
     * other three slots are primitive serializers in index order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializerLazies = ImagePreviewByDialog.lazyChildSerializers()
        return arrayOf(
            (serializerLazies[0].value as KSerializer<List<String>>).nullable,
            IntSerializer,
            BooleanSerializer,
            BooleanSerializer
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ImagePreviewByDialog {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Fetched once per decode; only slot 0 is used, for the path list.
        val serializerLazies = ImagePreviewByDialog.lazyChildSerializers()
        // Bit mask of the elements that were present in the input
        var seenMask: Int = 0
        // Defaults kept for absent elements: false, false, 0 and null.
        var useZbStyle: Boolean = false
        var hasTitleBar: Boolean = false
        var initPosition: Int = 0
        var imagePaths: List<String>? = null
        // Sequential mode reads all four in order, so the mask is 15, which is bits 1, 2, 4 and 8.
        if (composite.decodeSequentially()) {
            imagePaths = composite.decodeNullableSerializableElement(descriptor, 0,
                serializerLazies[0].value as DeserializationStrategy<List<String>>, null)
            initPosition = composite.decodeIntElement(descriptor, 1)
            hasTitleBar = composite.decodeBooleanElement(descriptor, 2)
            useZbStyle = composite.decodeBooleanElement(descriptor, 3)
            seenMask = 15
        } else {
            var index: Int = 0
            var count: Int = 0
            // Loops until decodeElementIndex returns -1, setting one bit per element seen.
            // Example: input with only hasTitleBar and useZbStyle gives mask 4 or 8, which is 12,
            // with imagePaths null and initPosition 0.
            while (composite.decodeElementIndex(descriptor).also { count = it } != -1) {
                when (count) {
                    0->{
                        // The earlier list is passed as the previous value for a repeated element.
                        imagePaths = composite.decodeNullableSerializableElement(descriptor, 0,
                            serializerLazies[0].value as DeserializationStrategy<List<String>>, imagePaths)
                        index = index or 1
                    }
                    1->{
                        initPosition = composite.decodeIntElement(descriptor, 1)
                        index = index or 2
                    }
                    2->{
                        hasTitleBar = composite.decodeBooleanElement(descriptor, 2)
                        index = index or 4
                    }
                    3->{
                        useZbStyle = composite.decodeBooleanElement(descriptor, 3)
                        index = index or 8
                    }
                    else->throw UnknownFieldException(count)
                }
            }
            seenMask = index
        }
        composite.endStructure(descriptor)
        // Arguments follow the mask and then the element index order.
        return ImagePreviewByDialog(seenMask, imagePaths, initPosition, hasTitleBar, useZbStyle)
    }

    /**
     * writeSelf emits the elements, and the surrounding begin/end calls frame them as one
     * structure.
     */
    override fun serialize(encoder: Encoder, value: ImagePreviewByDialog) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        ImagePreviewByDialog.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
