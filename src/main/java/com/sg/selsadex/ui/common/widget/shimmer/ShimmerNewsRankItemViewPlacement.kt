/*
 * Placement block for a ConstraintLayout: when run inside a layout's placement phase, it hands
 * placing to the measurer.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

class ShimmerNewsRankItemViewPlacement(
    private val measurer: Measurer2,
    private val measurables: List<androidx.compose.ui.layout.Measurable>,
    private val placeableMap: LinkedHashMap<androidx.compose.ui.layout.Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(
        scope: Placeable.PlacementScope,
    ) {
        // placeableMap must already hold a Placeable for the measurables placed here, filled
        // during the measure pass.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
