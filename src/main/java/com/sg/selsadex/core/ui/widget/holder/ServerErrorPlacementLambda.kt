/*
 * Placement block for a layout's placement phase. It hands the placement scope, the measured
 * children and their measurable-to-placeable map to the Measurer2, which positions every child.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ServerErrorPlacementLambda (
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(
            scope,
            measurables,
            placeableMap,
        )
    }
}
