/*
 * Converts AppNavRouter.Home to and from kotlinx.serialization formats using three optional
 * elements: a non-null Int main tab index, a nullable Int sub tab index and a nullable target feed
 * path string. deserialize reads the elements either in fixed order or by reported index. It
 * records which ones arrived in a bit mask and passes that mask with the values to the Home
 * constructor. serialize wraps Home's write$Self$app_release in beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.ui.router

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HomeSerializer : GeneratedSerializer<AppNavRouter.Home> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zb.sph.zaobaochina.ui.router.AppNavRouter.Home", this, 3).apply {
            addElement("mainTabIndex", isOptional = true)
            addElement("subTabIndex", isOptional = true)
            addElement("targetFeedPath", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer = IntSerializer
        // The order matches the descriptor. Only mainTabIndex is non-nullable, so it uses
        // IntSerializer directly, while the other two elements are wrapped as nullable.
        return arrayOf(intSerializer, intSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): AppNavRouter.Home {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        // Stays 0 when element 0 is missing from unordered input, and its mask bit stays clear.
        var mainTabIndex = 0
        // Bit mask of the elements that were read
        var i = 0
        var targetFeedPath: String? = null
        var subTabIndex: Int? = null
        if (beginStructure.decodeSequentially()) {
            // mainTabIndex is a primitive element, so it is read with decodeIntElement instead of
            // a nullable serializer.
            mainTabIndex = beginStructure.decodeIntElement(descriptor, 0)
            subTabIndex = beginStructure.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null)
            targetFeedPath = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            // 7 is binary 111, so all three elements count as read.
            i = 7
        } else {
            var reading = true
            while (reading) {
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                if (decodeElementIndex == -1) {
                    reading = false
                } else if (decodeElementIndex == 0) {
                    mainTabIndex = beginStructure.decodeIntElement(descriptor, 0)
                    // Bits 1, 2 and 4 stand for indices 0, 1 and 2. For example, input holding
                    // only targetFeedPath gives mask 4.
                    i = i or 1
                } else if (decodeElementIndex == 1) {
                    subTabIndex = beginStructure.decodeNullableSerializableElement(descriptor, 1, IntSerializer, subTabIndex)
                    i = i or 2
                } else if (decodeElementIndex != 2) {
                    // Any index other than -1, 0, 1 or 2 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(decodeElementIndex)
                } else {
                    targetFeedPath = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, targetFeedPath)
                    i = i or 4
                }
            }
        }
        beginStructure.endStructure(descriptor)
        return AppNavRouter.Home(i, mainTabIndex, subTabIndex, targetFeedPath)
    }

    override fun serialize(encoder: Encoder, value: AppNavRouter.Home) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        AppNavRouter.Home.`write$Self$app_release`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
