package com.zb.sph.zaobaochina.core.ui.widget.tracking

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import java.util.UUID

// Shared initial values for remembered state, selected by kind
class StateInitializer(val kind: Int): () -> Any? {
    /**
     * Callers must cast to the type their kind returns. Unlisted kinds give Unit (callers use
     * kinds 9, 21, 27 and 28).
     */
    override fun invoke(): Any? { return when (kind) {
        0 -> mutableStateOf(UUID.randomUUID())
        1, 2, 3, 4, 5, 6, 7 -> Unit
        8 -> mutableIntStateOf(0)
        9, 10, 11, 12 -> Unit
        13 -> mutableStateOf<Boolean>(false)
        // Kinds 14 and 25 return plain values, not state.
        14 -> "00:00"
        15 -> mutableStateOf(false)
        16 -> mutableStateOf<Boolean?>(false)
        17 -> mutableStateOf<Boolean?>(false)
        18, 19, 20 -> Unit
        21 -> mutableFloatStateOf(0F)
        22 -> mutableStateOf<Boolean>(true)
        23 -> mutableStateOf<Boolean?>(true)
        24 -> Unit
        25 -> ScreenName.WEBPAGE.value
        26 -> mutableStateOf<Boolean?>(true)
        27, 28 -> Unit
        else -> Unit
    } }
}
