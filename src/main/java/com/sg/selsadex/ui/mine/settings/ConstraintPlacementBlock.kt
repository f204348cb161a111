/*
 * Wraps the placement step as a function object: when children are placed, it passes the placement
 * scope, the stored measurables and the shared placeableMap to measurer.performLayout.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the constraint layout.
 */
class ConstraintPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Any, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(
            placementScope = scope,
            measurables = measurables,
            placeableMap = placeableMap,
        )
    }
}
