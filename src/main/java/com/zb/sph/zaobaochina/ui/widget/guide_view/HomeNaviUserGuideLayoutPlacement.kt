/*
 * Placement callback that runs Measurer2.performLayout for the given measurables inside the
 * placement scope, passing along the placeable map it was built with.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class HomeNaviUserGuideLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
