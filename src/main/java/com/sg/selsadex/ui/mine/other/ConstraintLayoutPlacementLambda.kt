/*
 * Placement step of a constraint layout. When it runs in a placement scope, it hands the measured
 * children and their placeables to the measurer, which places them.
 */
package com.sg.selsadex.ui.mine.other

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacementLambda(private val measurer: Measurer2, private val measurables: List<Measurable>, private val placeableMap: LinkedHashMap<Measurable, Placeable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
