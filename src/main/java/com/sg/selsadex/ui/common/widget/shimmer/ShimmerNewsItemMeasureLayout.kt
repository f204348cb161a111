/*
 * Placement block that hands the scope, the child measurables and the map of their placeables to
 * the measurer, which positions the children; it must run after they were measured.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

// ConstraintLayout 放置阶段：按测量结果摆放子项
internal class ShimmerNewsItemMeasureLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables, placeableMap)
    }
}
