/*
 * Placement step of the layout: it hands the placement scope, the measurables and the map of
 * already measured placeables to the measurer's performLayout, which positions the children.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class BottomNavigationBarLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with (measurer) {
        performLayout(
            scope,
            measurables,
            placeableMap,
        )
    }
}
