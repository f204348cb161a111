/*
 * Placement block that, when run in a placement scope, has the measurer position the measurables
 * using the placeables held in placeableMap.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PageContentPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        scope.performLayout(measurables, placeableMap)
    }
}
