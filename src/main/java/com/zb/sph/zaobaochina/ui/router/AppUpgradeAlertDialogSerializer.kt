/*
 * Converts an AppUpgradeAlertDialog route to and from kotlinx.serialization form, with one
 * optional, nullable field, info. Decoding reads the field either in fixed order or by element
 * index. It records in a bit mask whether info was seen, and passes the mask and the value to the
 * route's constructor. Encoding opens a structure, lets the route's own write$Self$app_release
 * write the fields, then closes the structure.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AppUpgradeAlertDialogSerializer : GeneratedSerializer<AppNavRouter.AppUpgradeAlertDialog> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.AppUpgradeAlertDialog", this, 1).apply {
            // Element 0 is info, and the true flag marks it optional, so input may leave it out.
            addElement("info", true)
        }

    /**
     * The nullable wrapper lets info be an explicit null as well as absent.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AppUpgradeVersionInfo.serializer().nullable)
    override fun deserialize(decoder: Decoder): AppNavRouter.AppUpgradeAlertDialog {
        val dec = decoder.beginStructure(descriptor)
        var flag: Boolean
        var bitMask0: Int
        var info: AppUpgradeVersionInfo?
        if (dec.decodeSequentially()) {
            info = dec.decodeNullableSerializableElement(descriptor, 0, AppUpgradeVersionInfo.serializer(), null)
            bitMask0 = 1
        } else {
            flag = true
            bitMask0 = 0
            // info stays null and bit 0 stays clear until the field is actually read, so input
            // without info yields mask 0.
            info = null
            while (flag) {
                val index = dec.decodeElementIndex(descriptor)
                @Suppress("IntroduceWhenSubject")
                when (index) {
                    -1 -> {
                        flag = false
                    }
                    0 -> {
                        // The value already read is passed as previousValue, so a repeated info
                        // key reaches the decoder together with the earlier result.
                        val decodedInfo = dec.decodeNullableSerializableElement(descriptor, 0, AppUpgradeVersionInfo.serializer(), info)
                        info = decodedInfo
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must come after all element reads so the format can finish the object.
        dec.endStructure(descriptor)
        // For example, input containing info gives mask 1, and input without it gives mask 0.
        return AppNavRouter.AppUpgradeAlertDialog(bitMask0, info)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.AppUpgradeAlertDialog) {
        val enc = encoder.beginStructure(descriptor)
        AppNavRouter.AppUpgradeAlertDialog.`write$Self$app_release`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }

}
