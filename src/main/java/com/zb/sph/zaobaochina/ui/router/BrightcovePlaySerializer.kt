/*
 * Converts AppNavRouter.BrightcovePlay to and from kotlinx.serialization formats as three optional
 * elements: a nullable video id, a long play position and a nullable BrightCoverInfo. deserialize
 * tracks which elements appear in a bit mask and passes that mask, together with the decoded
 * values, to the BrightcovePlay constructor. serialize delegates element output to
 * BrightcovePlay.writeSelf inside one structure.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.BrightcovePlay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BrightcovePlaySerializer : GeneratedSerializer<BrightcovePlay> {
    /**
     * Element indices are 0 videoId, 1 videoPlayPosition, 2 brightCoveInfo, and the true flag
     * makes each one optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.BrightcovePlay", this, 3).also {
            it.addElement("videoId", true)
            it.addElement("videoPlayPosition", true)
            it.addElement("brightCoveInfo", true)
        }

    /**
     * Order matches the element indices; the id and the info are nullable, while the position is a
     * plain Long.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        LongSerializer,
        BrightCoverInfo.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): BrightcovePlay {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input
        var seenMask: Int = 0
        // These starting values are what the constructor receives for any element missing from the
        // input.
        var videoPlayPosition: Long = 0
        var videoId: String? = null
        var brightCoveInfo: BrightCoverInfo? = null
        // Sequential mode reads all three elements in index order, so the mask is 7, which is bits
        // 1, 2 and 4 together.
        if (composite.decodeSequentially()) {
            videoId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            videoPlayPosition = composite.decodeLongElement(descriptor, 1)
            brightCoveInfo = composite.decodeNullableSerializableElement(descriptor, 2, BrightCoverInfo.serializer(), null)
            seenMask = 7
        } else {
            var index: Int = 0
            var count: Int = 0
            // Reads elements in whatever order the format yields until -1, setting bit 1 shl index
            // for each one. Example: input holding only videoPlayPosition = 5000 gives mask 2,
            // position 5000, and null for the id and the info.
            while (composite.decodeElementIndex(descriptor).also { count = it } != -1) {
                when (count) {
                    0->{
                        // The value decoded so far is passed back as the previous value, so a
                        // repeated element is decoded with the earlier result available to the
                        // decoder.
                        videoId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, videoId)
                        index = index or 1
                    }
                    1->{
                        videoPlayPosition = composite.decodeLongElement(descriptor, 1)
                        index = index or 2
                    }
                    2->{
                        // An unknown index throws UnknownFieldException instead of being skipped.
                        brightCoveInfo = composite.decodeNullableSerializableElement(descriptor, 2, BrightCoverInfo.serializer(), brightCoveInfo)
                        index = index or 4
                    }
                    else->throw UnknownFieldException(count)
                }
            }
            seenMask = index
        }
        composite.endStructure(descriptor)
        // Constructor argument order is mask first, then the elements in index order.
        return BrightcovePlay(seenMask, videoId, videoPlayPosition, brightCoveInfo)
    }

    /**
     * The structure must be closed after writeSelf, or the encoder is left mid-object.
     */
    override fun serialize(encoder: Encoder, value: BrightcovePlay) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        BrightcovePlay.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
