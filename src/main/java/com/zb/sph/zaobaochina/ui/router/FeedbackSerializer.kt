/*
 * kotlinx.serialization serializer for the Feedback route, which has a nullable feedback type
 * string and a nullable list of image paths. deserialize reads the elements either in fixed order
 * or by index and records the ones it saw in a bit mask. It then picks the constructor call that
 * leaves absent elements at their defaults. serialize compares each value with a
 * default-constructed Feedback and writes it only when it differs or when the format asks for
 * defaults.
 */
package com.zb.sph.zaobaochina.ui.router

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeedbackSerializer : GeneratedSerializer<AppNavRouter.Feedback> {

    /**
     * Indices 0 and 1 here are the positions used in every decode and encode call below; the true
     * flag marks each element optional, so the input may omit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.ui.router.AppNavRouter.Feedback",
        this,
        2
    ).apply {
        addElement("feedbackType", true)
        addElement("feedbackImagePaths", true)
    }

    /**
     * Created on first use and shared by childSerializers and the element calls.
     */
    private val feedbackImagePathsSerializer: KSerializer<List<String>> by lazy {
        ListSerializer(String.serializer())
    }

    /**
     * The order must match the descriptor indices, and both are nullable because either field may
     * be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, feedbackImagePathsSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.Feedback {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var feedbackType: String? = null
        var feedbackImagePaths: List<String>? = null
        var seenMask: Int
        // Sequential formats supply both elements in index order, so both are read directly and
        // the mask is set to 3, meaning both bits are set.
        if (compositeDecoder.decodeSequentially()) {
            feedbackType = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 0, String.serializer(), null
            )
            feedbackImagePaths = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 1, feedbackImagePathsSerializer, null
            )
            seenMask = 3
        } else {
            seenMask = 0
            var reading = true
            while (reading) {
                // Index 0 ORs in bit 1 and index 1 ORs in bit 2; any other index throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The value read so far is passed back in case the key appears again.
                        feedbackType = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 0, String.serializer(), feedbackType
                        )
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        feedbackImagePaths = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 1, feedbackImagePathsSerializer, feedbackImagePaths
                        )
                        seenMask = seenMask or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Elements absent from the input keep the constructor's defaults.
        return when (seenMask) {
            // For example, input with only feedbackType gives mask 1, so feedbackImagePaths keeps
            // the constructor's default.
            3 -> AppNavRouter.Feedback(feedbackType = feedbackType, feedbackImagePaths = feedbackImagePaths)
            1 -> AppNavRouter.Feedback(feedbackType = feedbackType)
            2 -> AppNavRouter.Feedback(feedbackImagePaths = feedbackImagePaths)
            else -> AppNavRouter.Feedback()
        }
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.Feedback) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Default values are only written when the format asks for them.
        val defaults = AppNavRouter.Feedback()
        // The OR short-circuits: when the format asks for defaults, no comparison is made;
        // otherwise a feedbackType equal to the default is left out.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.feedbackType != defaults.feedbackType) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 0, String.serializer(), value.feedbackType
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.feedbackImagePaths != defaults.feedbackImagePaths
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 1, feedbackImagePathsSerializer, value.feedbackImagePaths
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
