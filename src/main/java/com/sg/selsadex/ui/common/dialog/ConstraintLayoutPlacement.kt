/*
 * Runs the placement phase of a constraint layout: when invoked with a placement scope, it hands
 * the measured children and their placeables to the measurer to position.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.performLayout(p1, measurables, placeableMap)
    }
}
