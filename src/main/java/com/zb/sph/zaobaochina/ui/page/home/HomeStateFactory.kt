/*
 * Maps an integer index to a fresh value. Depending on the index, the value is a Compose mutable
 * state with a default, Unit, an empty list, the constant 2, a kotlinx serializer, or a thrown
 * error. The file-level suppression allows access to the internal serialization helpers. Any index
 * not listed falls back to the AboutUs object serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.ShareOptionType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/* 按索引提供各处使用的初始状态、空回调与序列化器。 */
class HomeStateFactory(private val index: Int): () -> Any {
    /**
     * Each call creates a new object, so a caller that needs to keep state must hold on to the
     * returned instance.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> mutableIntStateOf(0)
            1 -> mutableStateOf(false)
            2 -> mutableStateOf<Any?>(null)
            3 -> Unit
            4 -> Unit
            5 -> mutableStateOf<Any?>(null)
            // The long state starts at -1L rather than 0.
            6 -> mutableLongStateOf(-1L)
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> emptyList<Any>()
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> mutableFloatStateOf(0f)
            18 -> mutableStateOf(false)
            19 -> mutableStateOf(WebLoadErrorType.None)
            20 -> mutableStateOf(false)
            21 -> Unit
            22 -> Unit
            // The plain Int 2 is returned boxed as Any and is not wrapped in state.
            23 -> 2
            // The enum serializer uses the fully qualified class name as its serial name and takes
            // its cases from values().
            24 -> createSimpleEnumSerializer(
                "com.zb.sph.zaobaochina.data.share.ShareContentType",
                ShareContentType.values()
            )
            // Index 25 gives a serializer for lists of ShareOptionType built on that type's own
            // serializer.
            25 -> ArrayListSerializer(ShareOptionType.serializer())
            26 -> createSimpleEnumSerializer(
                "com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType",
                NewsMediaType.values()
            )
            27 -> Unit
            // Index 28 never returns a value: invoke throws an IllegalStateException with this
            // message.
            28 -> throw IllegalStateException("CompositionLocal LocalSharedTransitionScope not present")
            else -> ObjectSerializer(
                "com.zb.sph.zaobaochina.ui.router.AppNavRouter.AboutUs",
                AppNavRouter.AboutUs,
                emptyArray()
            )
        }
    }
}
