/*
 * Converts AppNavRouter.VideoPlay to and from kotlinx.serialization formats as two optional
 * nullable strings, a video URL and a title. deserialize reads them either in fixed order or by
 * element index, builds a presence mask, and passes the mask and both strings to the VideoPlay
 * constructor. serialize delegates element output to VideoPlay.writeSelf between beginStructure
 * and endStructure.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.ui.router.AppNavRouter.VideoPlay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object VideoPlaySerializer : GeneratedSerializer<VideoPlay> {
    /**
     * Element 0 is videoUrl and element 1 is videoTitle; the true flag marks both optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.VideoPlay", this, 2).also {
            it.addElement("videoUrl", true)
            it.addElement("videoTitle", true)
        }

    /**
     * Both elements are nullable strings, listed in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): VideoPlay {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input
        var index: Int = 0
        var videoUrl: String? = null
        var videoTitle: String? = null
        // Sequential mode reads both elements in order and marks both present with mask 3, which
        // is bits 1 and 2.
        if (composite.decodeSequentially()) {
            videoUrl = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            videoTitle = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            index = 3
        } else {
            var count: Int = 0
            // Reads until -1, setting bit 1 for the URL and bit 2 for the title; any other index
            // throws UnknownFieldException. Example: input with only videoTitle gives mask 2 and
            // videoUrl null.
            while (composite.decodeElementIndex(descriptor).also { count = it } != -1) {
                when (count) {
                    0->{
                        // The current value is passed as the previous value when the element
                        // repeats.
                        videoUrl = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, videoUrl)
                        index = index or 1
                    }
                    1->{
                        videoTitle = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, videoTitle)
                        index = index or 2
                    }
                    else->throw UnknownFieldException(count)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask comes first, followed by the strings in element order; absent strings stay
        // null.
        return VideoPlay(index, videoUrl, videoTitle)
    }

    /**
     * Writes one structure whose elements come from VideoPlay.writeSelf.
     */
    override fun serialize(encoder: Encoder, value: VideoPlay) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        VideoPlay.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
