/*
 * Function object that, on each layout callback, writes the laid-out node's width in pixels into
 * the shared float state.
 */
package com.cyletor.theme.ui.base

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

class ActionsWidthListener(
    private val actionsWidthPx: MutableFloatState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        actionsWidthPx.floatValue = coordinates.size.width.toFloat()
    }
}
