/*
 * Placement lambda that forwards the placement scope, measurables and placeableMap to
 * measurer.performLayout, holding no state of its own.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

@Suppress("FunctionName")
internal class CyletorAdViewMeasureBlock7(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Any, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // The measurables and the map come from the constructor, so every placement uses the same
        // instances.
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
