/*
 * Defines a PlacementScope callback for a constraint layout. It holds the measurer, the child
 * measurables and the Measurable-to-Placeable map, and forwards them when the layout reaches
 * placement.
 */
package com.sg.selsadex.ui.upgrade

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

// Places the measured children at the positions solved by the measurer.
internal class BottomButtonGroupBarMeasure(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * performLayout is reached through with(measurer), so the measurer's layout result drives
     * where each Placeable lands.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
