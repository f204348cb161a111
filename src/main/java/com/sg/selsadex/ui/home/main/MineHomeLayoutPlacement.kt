/*
 * Placement block for a ConstraintLayout: when run in a placement scope, it has the measurer lay
 * out the measurables using the placeables recorded in placeableMap.
 */
package com.sg.selsadex.ui.home.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class MineHomeLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
        measurer.performLayout(placementScope, measurables, placeableMap)
    }
}
