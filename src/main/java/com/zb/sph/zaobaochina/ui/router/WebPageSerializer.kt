/*
 * Converts WebPage to and from kotlinx.serialization formats as three elements: a nullable web
 * content type, a boolean fullscreen flag and a nullable scene id. In sequential mode decoding
 * reads all three in order. Otherwise it takes elements by index and records each one seen in a
 * bit mask, which goes to the constructor. Encoding hands the field writes to the class's write
 * function.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.web.WebContentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object WebPageSerializer : GeneratedSerializer<AppNavRouter.WebPage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.ui.router.AppNavRouter.WebPage",
        this,
        3
    ).apply {
        // Only webContentType is declared non-optional, while the other two elements are optional.
        addElement("webContentType", false)
        addElement("isFullscreen", true)
        addElement("sceneId", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The flag uses the plain Boolean serializer rather than a nullable one, which matches the
        // decodeBooleanElement calls below.
        val webContentTypeSerializer = WebContentType.serializer().nullable
        val sceneIdSerializer = String.serializer().nullable
        return arrayOf<KSerializer<*>>(webContentTypeSerializer, Boolean.serializer(), sceneIdSerializer)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.WebPage {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        var webContentType: WebContentType?
        var isFullscreen: Boolean
        var sceneId: String?
        // Bit mask of the elements that were present in the input
        var seen: Int
        if (compositeDecoder.decodeSequentially()) {
            webContentType = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, WebContentType.serializer(), null)
            // The flag is read as a primitive boolean, so it is never null.
            isFullscreen = compositeDecoder.decodeBooleanElement(serialDescriptor, 1)
            sceneId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), null)
            // All three bits are set: 1 | 2 | 4 = 7.
            seen = 7
        } else {
            // These are the defaults for the index loop: if an element is absent from the input,
            // the flag stays false and the other two stay null.
            isFullscreen = false
            webContentType = null
            sceneId = null
            seen = 0
            var reading = true
            while (reading) {
                val index: Int = compositeDecoder.decodeElementIndex(serialDescriptor)
                // An index of -1 ends the loop, and any index other than 0 to 2 throws
                // UnknownFieldException.
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        webContentType = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, WebContentType.serializer(), webContentType)
                        seen = seen or 1
                    }
                    1 -> {
                        isFullscreen = compositeDecoder.decodeBooleanElement(serialDescriptor, 1)
                        // The bits are 1 for the content type, 2 for the flag and 4 for the scene
                        // id, so input holding only the content type yields seen = 1.
                        seen = seen or 2
                    }
                    2 -> {
                        sceneId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), sceneId)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // The mask is passed along with the values, so the constructor learns which elements were
        // present.
        return AppNavRouter.WebPage(seen, webContentType, isFullscreen, sceneId)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.WebPage) {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        // The field writes happen in the class's write function, between the begin and end
        // structure calls.
        AppNavRouter.WebPage.write(value, compositeEncoder, serialDescriptor)
        compositeEncoder.endStructure(serialDescriptor)
    }
}
