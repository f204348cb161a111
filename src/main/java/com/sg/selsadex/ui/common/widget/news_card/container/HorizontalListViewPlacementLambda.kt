/*
 * Placement block for a layout pass: it hands the placement scope, the measurables and the
 * placeable map to measurer.performLayout, which does the positioning. The map is passed by
 * reference, so it holds whatever the measure step stored there.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class HorizontalListViewPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(
        scope: Placeable.PlacementScope,
    ) {
        measurer.performLayout(
            scope,
            measurables,
            placeableMap,
        )
    }

}
