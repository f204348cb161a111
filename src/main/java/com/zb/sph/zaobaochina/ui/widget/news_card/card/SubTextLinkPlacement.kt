/*
 * Serves as a layout's placement block: when invoked with a PlacementScope, it hands the stored
 * measurables and placeable map to the measurer's performLayout, which does all positioning. The
 * class holds no logic of its own.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Propagates measurer placements to constrained children.
 */
private class SubTextLinkPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings the measurer's member extension into scope, so performLayout runs
        // with the placement scope as its receiver.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
