/*
 * Placement-phase callback for the title bar: when placement runs, it hands the placement scope,
 * the children and the measurable-to-placeable map to the measurer, which positions each child.
 */
package com.sg.selsadex.core.ui.widget.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class AppTitleBarLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * The same measurables list and map instances captured at construction are used, so they must
     * describe the current pass's children.
     */
    override fun invoke(p0: Placeable.PlacementScope) {
        measurer.performLayout(
            p0,
            measurables,
            placeableMap
        )
    }
}
