/*
 * Wraps a placement step as a function object that, when invoked with a placement scope, has the
 * measurer place the measurables using the placeables stored in the map.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * with(measurer) is needed because performLayout is called as an extension on the scope that
     * only resolves inside the measurer.
     */
    override fun invoke(scope: Placeable.PlacementScope): Unit = with(measurer) {
        scope.performLayout(measurables, placeableMap)
    }
}
