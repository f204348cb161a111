/*
 * Placement block for a constraint layout. Inside the placement scope it asks the Measurer2 to lay
 * out the given measurables, using the supplied map from each measurable to its placeable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(receiver = placementScope) {
            // performLayout is called with the measurer as receiver while the placement scope is
            // also in context, which is why the two with blocks are nested.
            with(receiver = measurer) {
                performLayout(
                    measurables,
                    placeableMap
                )
            }
        }
    }
}
