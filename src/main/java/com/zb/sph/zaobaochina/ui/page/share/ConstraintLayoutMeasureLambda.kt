/*
 * A placement block for a constraint layout: when run, it hands the placement scope, the
 * measurables and the map of their placeables to the measurer, which positions them.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutMeasureLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(
        scope: Placeable.PlacementScope
    ): Unit = measurer.performLayout(scope, measurables, placeableMap)

}
