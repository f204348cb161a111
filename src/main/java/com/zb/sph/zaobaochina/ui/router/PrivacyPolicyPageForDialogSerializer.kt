/*
 * Converts AppNavRouter.PrivacyPolicyPageForDialog to and from kotlinx.serialization formats using
 * two elements: a nullable WebContentType and an isFullscreen Boolean. Decoding records which of
 * the two elements arrived in a bit mask. That mask is passed with the values to the route's
 * constructor. Encoding is done by the route's write$Self$app_release, called between
 * beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.web.WebContentType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PrivacyPolicyPageForDialogSerializer : GeneratedSerializer<AppNavRouter.PrivacyPolicyPageForDialog> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.PrivacyPolicyPageForDialog", this, 2).apply {
            // The second argument is isOptional. It is false here, unlike for isFullscreen, even
            // though the decoded value may still be null.
            addElement("webContentType", false)
            addElement("isFullscreen", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // In descriptor order: a nullable WebContentType for index 0 and a plain BooleanSerializer
        // for index 1.
        val webContentTypeSerializer = WebContentType.serializer().nullable
        return arrayOf(webContentTypeSerializer, BooleanSerializer)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.PrivacyPolicyPageForDialog {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var webContentType: WebContentType? = null
        // Stays false when element 1 is missing from unordered input.
        var isFullscreen = false
        // Bit mask of the elements that were read
        var seenMask = 0
        if (compositeDecoder.decodeSequentially()) {
            webContentType = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, WebContentType.serializer(), null)
            isFullscreen = compositeDecoder.decodeBooleanElement(descriptor, 1)
            // 3 is binary 11, so both elements count as read.
            seenMask = 3
        } else {
            var reading = true
            while (reading) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                if (decodeElementIndex == -1) {
                    reading = false
                } else if (decodeElementIndex == 0) {
                    webContentType = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, WebContentType.serializer(), webContentType)
                    // Bit 1 marks webContentType and bit 2 marks isFullscreen. For example, input
                    // with only isFullscreen gives mask 2.
                    seenMask = seenMask or 1
                } else if (decodeElementIndex != 1) {
                    // Any index other than -1, 0 or 1 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(decodeElementIndex)
                } else {
                    isFullscreen = compositeDecoder.decodeBooleanElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return AppNavRouter.PrivacyPolicyPageForDialog(seenMask, webContentType, isFullscreen)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.PrivacyPolicyPageForDialog) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        AppNavRouter.PrivacyPolicyPageForDialog.`write$Self$app_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
