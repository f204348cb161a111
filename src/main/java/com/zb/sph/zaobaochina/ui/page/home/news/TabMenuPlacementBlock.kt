/*
 * Placement step for a ConstraintLayout, packaged as a function object. Invoking it lets the
 * measurer place the given measurables using the supplied placeable map.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * TabMenu 中 ConstraintLayout 的 placement block
 */
private class TabMenuPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
