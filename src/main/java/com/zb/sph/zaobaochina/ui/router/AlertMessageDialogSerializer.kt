/*
 * Converts the alert dialog route to and from any kotlinx.serialization format, using eight
 * elements of which only the message is required. The descriptor fixes each element's name and
 * index. deserialize reads elements by those indexes, either in one pass when the decoder reports
 * sequential order or in a loop that accepts indexes in any order and records each one in a bit
 * mask. After the structure ends, the mask is checked for the message bit before the dialog is
 * built. serialize opens the structure, hands the writing of elements to the dialog's own
 * writeSelf, then closes it.
 */
package com.zb.sph.zaobaochina.ui.router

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AlertMessageDialogSerializer : GeneratedSerializer<AppNavRouter.AlertMessageDialog> {
    /**
     * The indexes 0 to 7 set here are the same numbers used by the decoding branches and the mask
     * bits, so reordering or inserting an element means changing all three together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.AlertMessageDialog", this, 8).apply {
            addElement("message", isOptional = false)
            addElement("hasTitle", isOptional = true)
            addElement("title", isOptional = true)
            addElement("leftButtonText", isOptional = true)
            addElement("rightButtonText", isOptional = true)
            addElement("onlyOneButton", isOptional = true)
            addElement("allowDismissOnBackPress", isOptional = true)
            addElement("allowDismissOnOutsideClick", isOptional = true)
        }

    /**
     * Holds one serializer per element, in descriptor index order. message is nullable here
     * although the descriptor marks it required, so an explicit null message still counts as
     * present.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.AlertMessageDialog {
        val descriptor = this.descriptor
        val dynamicInput = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input
        var seen = 0
        // Absent optional elements keep these starting values, null or false, and those values are
        // passed straight to the constructor.
        var message : String? = null
        var hasTitle = false
        var title : String? = null
        var leftButtonText : String? = null
        var rightButtonText : String? = null
        var onlyOneButton = false
        var allowDismissOnBackPress = false
        var allowDismissOnOutsideClick = false
        // In sequential mode the decoder supplies every element in index order, so all eight are
        // read and every mask bit is set at once.
        if (dynamicInput.decodeSequentially()) {
            message = dynamicInput.decodeNullableSerializableElement(descriptor,0,String.serializer(), null)
            hasTitle = dynamicInput.decodeBooleanElement(descriptor,1)
            title = dynamicInput.decodeNullableSerializableElement(descriptor,2,String.serializer(), null)
            leftButtonText = dynamicInput.decodeNullableSerializableElement(descriptor,3,String.serializer(), null)
            rightButtonText = dynamicInput.decodeNullableSerializableElement(descriptor,4,String.serializer(), null)
            onlyOneButton = dynamicInput.decodeBooleanElement(descriptor,5)
            allowDismissOnBackPress = dynamicInput.decodeBooleanElement(descriptor,6)
            allowDismissOnOutsideClick = dynamicInput.decodeBooleanElement(descriptor,7)
            seen = 0xFF
        } else {
            var continueLoop = true
            while (continueLoop) {
                // Indexes may arrive in any order or repeat. A repeated element is decoded again
                // with the earlier value passed in, and its bit stays set. Any index outside 0 to
                // 7 ends decoding with UnknownFieldException.
                when (val index = dynamicInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueLoop = false
                    0 -> {
                        message = dynamicInput.decodeNullableSerializableElement(descriptor,0,String.serializer(), message)
                        seen = seen or 0x01
                    }
                    1 -> {
                        hasTitle = dynamicInput.decodeBooleanElement(descriptor,1)
                        seen = seen or 0x02
                    }
                    2 -> {
                        title = dynamicInput.decodeNullableSerializableElement(descriptor,2,String.serializer(), title)
                        seen = seen or 0x04
                    }
                    3 -> {
                        leftButtonText = dynamicInput.decodeNullableSerializableElement(descriptor,3,String.serializer(), leftButtonText)
                        seen = seen or 0x08
                    }
                    4 -> {
                        rightButtonText = dynamicInput.decodeNullableSerializableElement(descriptor,4,String.serializer(), rightButtonText)
                        seen = seen or 0x10
                    }
                    5 -> {
                        onlyOneButton = dynamicInput.decodeBooleanElement(descriptor,5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        allowDismissOnBackPress = dynamicInput.decodeBooleanElement(descriptor,6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        allowDismissOnOutsideClick = dynamicInput.decodeBooleanElement(descriptor,7)
                        seen = seen or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the required-field check. Example: input with only
        // message and title gives seen = 0x01 or 0x04 = 0x05, whose low bit passes the check.
        // Input with only hasTitle gives 0x02, and 0x02 and 0x01 = 0, so the check throws.
        dynamicInput.endStructure(descriptor)
        // "message" is the only required element
        if ((seen and 0x01) != 0x01) throwMissingFieldException(seen, 0x01, descriptor)
        // Every argument is passed by name, so the dialog class's own default values are never
        // used on this path.
        return AppNavRouter.AlertMessageDialog(
            message = message,
            hasTitle = hasTitle,
            title = title,
            leftButtonText = leftButtonText,
            rightButtonText = rightButtonText,
            onlyOneButton = onlyOneButton,
            allowDismissOnBackPress = allowDismissOnBackPress,
            allowDismissOnOutsideClick = allowDismissOnOutsideClick,
        )
    }

    /**
     * All element output is left to writeSelf, which receives the same descriptor, so it writes
     * against the same element indexes that deserialize reads.
     */
    override fun serialize(encoder: Encoder, value: AppNavRouter.AlertMessageDialog) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        AppNavRouter.AlertMessageDialog.writeSelf(value, output, desc)
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
