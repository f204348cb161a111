/*
 * Placement block that passes the placement scope to the measurer, which places the given
 * measurables using the placeables recorded in the map.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(
        scope: Placeable.PlacementScope
    ): Unit =
        measurer.performLayout(
            scope, measurables, placeableMap
        )
}
