/*
 * Converts AppNavRouter.Bookmark to and from kotlinx.serialization formats as a structure with one
 * optional int element, "position". Decoding opens the structure, reads the element either in
 * fixed order or by index, closes the structure and builds a Bookmark from a presence mask and the
 * value. Encoding hands the open structure to Bookmark.writeSelf. Every read or write has to sit
 * between beginStructure and endStructure.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.ui.router.AppNavRouter.Bookmark
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BookmarkSerializer : GeneratedSerializer<Bookmark> {
    /**
     * The serial name and element list fix the indices used below: "position" is element 0, and
     * the true flag marks it optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.Bookmark", this, 1).also {
            it.addElement("position", true)
        }

    /**
     * One child serializer per element, in element index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer)

    override fun deserialize(decoder: Decoder): Bookmark {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Stays 0 when the input has no "position", and that 0 is what reaches the constructor.
        var position: Int = 0
        // Bit mask of the elements that were present in the input
        var index: Int = 0
        // A decoder that reports sequential mode supplies every element in order, so position is
        // read directly and the mask is set to 1 without asking for indices.
        if (composite.decodeSequentially()) {
            position = composite.decodeIntElement(descriptor, 0)
            index = 1
        } else {
            var count: Int = 0
            // decodeElementIndex returns -1 once the structure is exhausted, and any index other
            // than 0 throws UnknownFieldException. Example: an empty object leaves both the mask
            // and position at 0.
            while (composite.decodeElementIndex(descriptor).also { count = it } != -1) {
                when (count) {
                    0->{
                        position = composite.decodeIntElement(descriptor, 0)
                        index = index or 1
                    }
                    else->throw UnknownFieldException(count)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask goes first, so the constructor is told which elements were actually present.
        return Bookmark(index, position)
    }

    /**
     * Element writing is delegated to Bookmark.writeSelf, wrapped in one begin/end pair.
     */
    override fun serialize(encoder: Encoder, value: Bookmark) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        Bookmark.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
