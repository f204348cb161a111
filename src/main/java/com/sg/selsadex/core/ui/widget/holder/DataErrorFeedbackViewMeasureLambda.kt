/*
 * Placement step that runs after measuring: it passes the children and their measured placeables
 * to the measurer, which places each one in the given placement scope.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class DataErrorFeedbackViewMeasureLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is an extension on the placement scope declared in the measurer, so it
            // is only reachable inside the with block.
            scope.performLayout(measurables, placeableMap)
        }
    }
}
