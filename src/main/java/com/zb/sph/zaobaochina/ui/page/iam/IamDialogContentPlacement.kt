/*
 * Placement step of the dialog layout: inside a PlacementScope, the measurer positions each
 * measurable using the placeables already stored in placeableMap, so measuring must fill that map
 * first.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 布局放置调用
 */
class IamDialogContentPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.performLayout(scope, measurables, placeableMap)
}
