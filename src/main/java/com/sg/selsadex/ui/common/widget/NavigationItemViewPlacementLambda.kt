/*
 * Placement step of a ConstraintLayout pass. The measurer positions each child using the
 * placeables it recorded in placeableMap during measurement, so measuring has to run first.
 */
package com.sg.selsadex.ui.common.widget

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class NavigationItemViewPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            measurer.performLayout(this, measurables, placeableMap)
        }
    }
}
