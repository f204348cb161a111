/*
 * Placement step for one guide page: it passes the placement scope, the measurables and the
 * placeable map to the measurer's performLayout.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * The class keeps references to the list and the map, so invoke sees whatever they hold when
 * placement runs.
 */
internal class PageIndicatorLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
