/*
 * A placement lambda that hands the layout pass to Measurer2.performLayout with the scope it
 * receives. It reuses the same measurables and placeable map each time it is invoked.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class HomeMinePlacement(
    private val measurer: Measurer2,
    private val measurables: List<@JvmSuppressWildcards Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Runs inside the placement phase; the scope passed in is the one the children are placed
     * with.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(
            placementScope = scope,
            measurables = measurables,
            measurablePlaceables = placeableMap,
        )
    }
}
