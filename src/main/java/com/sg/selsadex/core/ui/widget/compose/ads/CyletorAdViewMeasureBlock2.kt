/*
 * Placement lambda that hands the placement scope, the measurables and placeableMap to
 * measurer.performLayout. It keeps no state of its own.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import androidx.compose.ui.layout.Measurable

@Suppress("FunctionName")
internal class CyletorAdViewMeasureBlock2(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Any, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // placeableMap is passed through unchanged; its contents are decided by measurer.
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
