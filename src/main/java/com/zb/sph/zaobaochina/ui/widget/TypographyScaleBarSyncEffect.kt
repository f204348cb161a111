/*
 * Keeps the indicator circle's stored center in line with the selected level, using the offset and
 * spacing that the canvas last wrote into shared state.
 */
package com.zb.sph.zaobaochina.ui.widget

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Moves the circle indicator onto the selected level unless the user is dragging it.
internal fun syncCircleIndicatorCenter(
    innerOffsetY: Float,
    selectedCircleRadius: Float,
    isCircleIndicatorDragged: MutableState<Boolean>,
    selectedIndexState: MutableIntState,
    innerOffsetXState: MutableFloatState,
    indicatorBlockWidth: MutableFloatState,
    circleIndicatorCenter: MutableState<Offset?>,
) {
    // Skipping the write during a drag keeps the pointer-driven position from being snapped back
    // to a level.
    if (!isCircleIndicatorDragged.value) {
        circleIndicatorCenter.value = offsetForIndex(
            innerOffsetXState.floatValue,
            indicatorBlockWidth.floatValue,
            innerOffsetY,
            selectedCircleRadius,
            selectedIndexState.intValue
        )
    }
}
