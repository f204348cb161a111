/*
 * Placement block that hands the given measurables and their already measured placeables to the
 * Measurer2, which positions them in the receiving placement scope.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PageContentPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        scope.performLayout(measurables, placeableMap)
    }
}
