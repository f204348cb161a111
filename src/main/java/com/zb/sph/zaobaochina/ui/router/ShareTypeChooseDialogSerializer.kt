/*
 * Converts AppNavRouter.ShareTypeChooseDialog to and from kotlinx.serialization formats as two
 * optional, nullable elements: a Boolean useDarkTheme and a ShareTypeChooseDialogArgs value
 * written by ShareTypeChooseDialogArgsSerializer. deserialize reads them either in order or by
 * index, records the ones it saw in a 2-bit mask, and builds the object from the mask and both
 * values. serialize leaves element writing to the class's writeSelf inside a structure opened with
 * this descriptor.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgsSerializer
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

public object ShareTypeChooseDialogSerializer : GeneratedSerializer<AppNavRouter.ShareTypeChooseDialog> {
    /**
     * The count 2 must equal the number of addElement calls; true marks both elements as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ShareTypeChooseDialog", this, 2).apply {
            addElement("useDarkTheme", true)
            addElement("shareArgs", true)
        }

    /**
     * useDarkTheme is a nullable Boolean rather than a plain one, so the input may carry an
     * explicit null as well as true or false.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Boolean.serializer().nullable,
            ShareTypeChooseDialogArgsSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): AppNavRouter.ShareTypeChooseDialog {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var useDarkTheme: Boolean?
        var shareArgs: ShareTypeChooseDialogArgs?
        var flag: Int
        // Decoding in order reads both elements directly and sets the mask to 3 (1|2).
        if (composite.decodeSequentially()) {
            useDarkTheme = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = Boolean.serializer(), previousValue = null)
            shareArgs = composite.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = ShareTypeChooseDialogArgsSerializer, previousValue = null)
            flag = 3
        } else {
            var notDone = true
            // Both values start as null, so an omitted element yields null with its bit clear.
            useDarkTheme = null
            shareArgs = null
            flag = 0
            while (notDone) {
                // Indices are handled as the input presents them until DECODE_DONE, e.g. input
                // holding only shareArgs gives flag 2.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> notDone = false
                    0 -> {
                        useDarkTheme = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = Boolean.serializer(),
                            previousValue = useDarkTheme
                        )
                        flag = flag or 1
                    }
                    // The shared-args object is decoded with its own serializer object rather than
                    // through a companion accessor.
                    1 -> {
                        shareArgs = composite.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = ShareTypeChooseDialogArgsSerializer,
                            previousValue = shareArgs
                        )
                        flag = flag or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs after the last element is read and before the object is constructed.
        composite.endStructure(descriptor)
        // The mask precedes useDarkTheme and shareArgs in the constructor call.
        return AppNavRouter.ShareTypeChooseDialog(flag, useDarkTheme, shareArgs)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.ShareTypeChooseDialog) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Element output is delegated to ShareTypeChooseDialog.writeSelf between the begin and end
        // calls.
        AppNavRouter.ShareTypeChooseDialog.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * The type has no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()
}
