/*
 * A placement lambda for the constraint layout: when invoked in a placement scope, it asks the
 * measurer to position each measurable using the placeables already measured for it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope, so the call needs the measurer as a
        // receiver.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
