/*
 * Turns Measurer2's layout step into the placement lambda for the text ad. The measurables are
 * placed using the placeables held in the shared placeableMap.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class TextAdViewPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // with(measurer) is needed because performLayout is a member extension declared on
        // Measurer2.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
