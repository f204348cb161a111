/*
 * Converts AppNavRouter.ImagePreview to and from kotlinx.serialization formats as four optional
 * elements: a nullable list of image paths, an int start position and two booleans. The list's
 * serializer is not built here; it comes from the .value of the first entry of
 * ImagePreview.getChildSerializers() and is cast to a list of Any?. Decoding records which
 * elements were present in a 4-bit mask that is passed to the constructor, and encoding defers to
 * ImagePreview.writeSelf.
 */
package com.zb.sph.zaobaochina.ui.router

import kotlinx.serialization.DeserializationStrategy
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

public object ImagePreviewSerializer : GeneratedSerializer<AppNavRouter.ImagePreview> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ImagePreview", this, 4).apply {
            addElement("imagePaths", true)
            addElement("initPosition", true)
            addElement("hasTitleBar", true)
            addElement("useZbStyle", true)
        }

    /**
     * Index 0 wraps the shared list serializer as nullable, while the other three are non-null
     * primitives, so those elements cannot decode null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            (AppNavRouter.ImagePreview.getChildSerializers()[0].value as KSerializer<Any>).nullable,
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )

    override fun deserialize(decoder: Decoder): AppNavRouter.ImagePreview {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var imagePaths: List<Any?>?
        var initPosition: Int
        var hasTitleBar: Boolean
        var useZbStyle: Boolean
        var flag: Int
        // Decoding in order reads all four elements at once and sets the mask to 15 (1|2|4|8).
        if (composite.decodeSequentially()) {
            val serializers = AppNavRouter.ImagePreview.getChildSerializers()
            imagePaths = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = serializers[0].value as DeserializationStrategy<List<Any?>>, previousValue = null)
            initPosition = composite.decodeIntElement(descriptor = descriptor, index = 1)
            hasTitleBar = composite.decodeBooleanElement(descriptor = descriptor, index = 2)
            useZbStyle = composite.decodeBooleanElement(descriptor = descriptor, index = 3)
            flag = 15
        } else {
            var notDone = true
            imagePaths = null
            // Omitted elements keep these starting values: null, 0, false, false. Their bits stay
            // clear, so a decoded 0 and an omitted 0 differ only in the mask.
            initPosition = 0
            hasTitleBar = false
            useZbStyle = false
            flag = 0
            // The list is fetched once before the loop, so every index-0 read uses the same entry.
            val serializers = AppNavRouter.ImagePreview.getChildSerializers()
            while (notDone) {
                // Indices may arrive in any order; each one read sets its own bit, e.g. input
                // holding only initPosition and useZbStyle gives 2|8 = 10.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> notDone = false
                    0 -> {
                        imagePaths = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = serializers[0].value as DeserializationStrategy<List<Any?>>,
                            previousValue = imagePaths
                        )
                        flag = flag or 1
                    }
                    1 -> {
                        initPosition = composite.decodeIntElement(
                            descriptor = descriptor,
                            index = 1
                        )
                        flag = flag or 2
                    }
                    2 -> {
                        hasTitleBar = composite.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 2
                        )
                        flag = flag or 4
                    }
                    3 -> {
                        useZbStyle = composite.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 3
                        )
                        flag = flag or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure must be closed before the instance is built.
        composite.endStructure(descriptor)
        // The mask comes first, followed by the values in descriptor order.
        return AppNavRouter.ImagePreview(flag, imagePaths, initPosition, hasTitleBar, useZbStyle)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.ImagePreview) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Writing the elements is left to ImagePreview.writeSelf, between beginStructure and
        // endStructure, with this descriptor.
        AppNavRouter.ImagePreview.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * The interface default is kept because the type takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()
}
