/*
 * Serializes AppNavRouter.FeedbackDetail as a structure with a single optional, nullable
 * feedbackInfo element. Decoding reads that element either in one sequential pass or through an
 * index loop, records in a bit mask whether it appeared, and falls back to the class's default
 * constructor when it did not; encoding hands the fields to the class's write$Self.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FeedbackDetailSerializer : GeneratedSerializer<AppNavRouter.FeedbackDetail> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FeedbackDetail", this, 1).apply {
            addElement("feedbackInfo", isOptional = true)
        }

    /**
     * The nullable wrapper lets an explicit null feedbackInfo decode instead of failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(FeedbackInfo.serializer().nullable)

    override fun deserialize(decoder: Decoder): AppNavRouter.FeedbackDetail {
        val decoder0 = decoder.beginStructure(descriptor)
        var local0: FeedbackInfo? = null
        // Bit mask of the elements that were read
        var itemIndex = 1
        // Sequential mode supplies every element in order, so the element is read directly and the
        // mask stays 1.
        if (decoder0.decodeSequentially()) {
            local0 = decoder0.decodeNullableSerializableElement(descriptor, 0, FeedbackInfo.serializer(), null)
        } else {
            var shouldLoop = true
            itemIndex = 0
            while (shouldLoop) {
                when (val decodeElementIndex = decoder0.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldLoop = false
                    0 -> {
                        // Passing the earlier value as the previous one means a repeated index
                        // decodes on top of it.
                        local0 = decoder0.decodeNullableSerializableElement(descriptor, decodeElementIndex, FeedbackInfo.serializer(), local0)
                        itemIndex = 1
                    }

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        decoder0.endStructure(descriptor)
        // A missing optional element keeps its default value
        return if ((itemIndex and 1) == 0) {
            // Example: input without feedbackInfo leaves the mask at 0, so the constructor's
            // declared default is used, which need not be the same as an explicit null.
            AppNavRouter.FeedbackDetail()
        } else {
            AppNavRouter.FeedbackDetail(local0)
        }
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.FeedbackDetail) {
        val encoder0 = encoder.beginStructure(descriptor)
        AppNavRouter.FeedbackDetail.`write$Self`(value, encoder0, descriptor)
        encoder0.endStructure(descriptor)
    }
}
