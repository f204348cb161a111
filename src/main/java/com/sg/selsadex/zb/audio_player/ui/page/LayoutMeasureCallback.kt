package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Writes measured layout values into a MutableFloatState, or reads it back as an offset.
class LayoutMeasureCallback(
    val floatState: MutableFloatState,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * caseIndex fixes one behaviour per instance. Cases 0 to 3 and 5 store a value and return
     * Unit; case 4 and any other index return an offset. The argument type must match the case, or
     * the cast throws ClassCastException.
     */
    override fun invoke(coords: Any?): Any? {
        return when (caseIndex) {
            // 0: store the measured width
            0 -> {
                val layout = coords as LayoutCoordinates
                val width = layout.size.width.toFloat()
                floatState.apply { floatValue = width }
                Unit
            }
            // 1: store the width of the new size
            1 -> {
                // coords is an IntSize in onSizeChanged
                val intSize = coords as IntSize
                val width = intSize.width.toFloat()
                floatState.apply { floatValue = width }
                Unit
            }
            // 2: store the measured width
            2 -> {
                val layout = coords as LayoutCoordinates
                val width = layout.size.width.toFloat()
                floatState.apply { floatValue = width }
                Unit
            }
            // 3: store the share of the height that lies below the bottom of the bounds in the parent
            3 -> {
                // coords is LayoutCoordinates
                val layout = coords as LayoutCoordinates
                val rect = layout.boundsInParent()
                val height = layout.size.height.toFloat()
                // Example: height 200 and bounds bottom 150 give (200 - 150) / 200 = 0.25. A zero
                // height divides by zero and stores NaN or an infinity; it does not throw.
                val bias = (height - rect.bottom) / height
                floatState.apply { floatValue = bias }
                Unit
            }
            // 4: vertical offset taken from floatState
            4 -> {
                // toInt truncates toward zero, so 12.9 gives 12 and -12.9 gives -12.
                IntOffset(x = 0, y = floatState.floatValue.toInt())
            }
            // 5: store the given Float
            5 -> {
                val newOffsetY = coords as Float
                floatState.apply { floatValue = newOffsetY }
                Unit
            }
            else -> {
                IntOffset(x = 0, y = floatState.floatValue.toInt())
            }
        }
    }
}
