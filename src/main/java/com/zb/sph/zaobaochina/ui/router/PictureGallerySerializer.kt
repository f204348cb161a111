/*
 * kotlinx.serialization serializer for the PictureGallery route, which has an int position and a
 * nullable GalleryInfo. Decoding records the elements it saw in a two-bit mask and chooses the
 * constructor call that keeps defaults for the missing ones. Encoding skips any value equal to
 * that of a default-constructed PictureGallery unless the format asks for defaults.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PictureGallerySerializer : GeneratedSerializer<AppNavRouter.PictureGallery> {

    /**
     * Both elements are declared optional, so a structure may end without either one; indices 0
     * and 1 are the ones used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zb.sph.zaobaochina.ui.router.AppNavRouter.PictureGallery",
        this,
        2
    ).apply {
        addElement("position", true)
        addElement("pictureGalleryInfo", true)
    }

    /**
     * position is a plain Int and is not nullable, while the gallery info is wrapped nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), ArticleDetailInfo.GalleryInfo.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.PictureGallery {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The local 0 is only a placeholder: when position is absent, the mask lacks bit 1 and the
        // constructor's own default is used instead.
        var position = 0
        var pictureGalleryInfo: ArticleDetailInfo.GalleryInfo? = null
        var seenMask: Int
        // Sequential formats deliver both elements in order, so the mask is set straight to 3.
        if (compositeDecoder.decodeSequentially()) {
            position = compositeDecoder.decodeIntElement(descriptor, 0)
            pictureGalleryInfo = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 1, ArticleDetailInfo.GalleryInfo.serializer(), null
            )
            seenMask = 3
        } else {
            seenMask = 0
            var reading = true
            while (reading) {
                // Index 0 sets bit 1 and index 1 sets bit 2; any other index throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        position = compositeDecoder.decodeIntElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        pictureGalleryInfo = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 1, ArticleDetailInfo.GalleryInfo.serializer(), pictureGalleryInfo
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
            // For example, input holding only pictureGalleryInfo yields mask 2, so position falls
            // back to the constructor default.
            3 -> AppNavRouter.PictureGallery(position = position, pictureGalleryInfo = pictureGalleryInfo)
            1 -> AppNavRouter.PictureGallery(position = position)
            2 -> AppNavRouter.PictureGallery(pictureGalleryInfo = pictureGalleryInfo)
            else -> AppNavRouter.PictureGallery()
        }
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.PictureGallery) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Default values are only written when the format asks for them.
        val defaults = AppNavRouter.PictureGallery()
        // position is written when the format requests defaults or when it differs from the
        // position of the default instance.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.position != defaults.position) {
            compositeEncoder.encodeIntElement(descriptor, 0, value.position)
        }
        // The gallery info is compared with !=, which depends on GalleryInfo's equals; an equal
        // value is left out unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.pictureGalleryInfo != defaults.pictureGalleryInfo
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 1, ArticleDetailInfo.GalleryInfo.serializer(), value.pictureGalleryInfo
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
