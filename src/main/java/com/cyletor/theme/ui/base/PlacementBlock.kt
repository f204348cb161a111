/*
 * Placement lambda that hands layout to the Measurer2's performLayout, passing the child
 * measurables and the shared map from each measurable to its placeable.
 */
package com.cyletor.theme.ui.base

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PlacementBlock(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) { scope.performLayout(measurables, placeableMap) }
}
