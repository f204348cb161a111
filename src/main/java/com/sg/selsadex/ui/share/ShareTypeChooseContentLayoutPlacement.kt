/*
 * Placement block for the constraint layout. When invoked in a PlacementScope, it passes the
 * captured measurables and placeable map to Measurer2.performLayout. The map is captured at
 * construction.
 */
package com.sg.selsadex.ui.share

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ShareTypeChooseContentLayoutPlacement(val measurer:Measurer2,val measurables: List<Measurable>,val placeableMap: Map<Measurable,Placeable>):Function1<Placeable.PlacementScope,Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
