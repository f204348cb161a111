/*
 * Wraps a Measurer2, the children and their placeables into a function that serves as a layout's
 * placement block. Invoking it runs the measurer's performLayout in that placement scope, using
 * whatever the map holds at that moment.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension inside Measurer2, hence the with.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
