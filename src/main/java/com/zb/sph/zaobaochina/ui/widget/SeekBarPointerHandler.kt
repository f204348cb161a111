/*
 * Connects tap detection on the typography scale bar to a tap handler. When the pointer input
 * block runs, it starts tap detection and forwards every tap to a TypographyScaleBarTapHandler
 * built from the bar's geometry and the shared indicator, selection and callback states.
 */
package com.zb.sph.zaobaochina.ui.widget

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SeekBarPointerHandler(
    private val selectedCircleRadius : Float,
    private val minWidgetWidth : Int,
    private val typographyLevelCount : Int,
    private val circleIndicatorCenter : MutableState<Offset?>,
    private val selectedIndexState : MutableIntState,
    private val currentOnSeekBarChange : State<(Int) -> Unit>
) : PointerInputEventHandler {
    /**
     * minWidgetWidth is passed on as the handler's horizontal padding, together with the current
     * pointer scope, so taps are mapped with the same padding the canvas uses.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = TypographyScaleBarTapHandler(
                selectedCircleRadius = selectedCircleRadius,
                horizontalPadding = minWidgetWidth,
                pointerInputScope = this,
                levelCount = typographyLevelCount,
                circleIndicatorCenter = circleIndicatorCenter,
                selectedIndexState = selectedIndexState,
                onSeekBarChange = currentOnSeekBarChange
            )
        )
    }
}
