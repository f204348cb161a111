/*
 * Placement callback for a layout. When called in the placement phase, it hands the placement
 * scope, the measurables and the placeable map to the measurer. It does not fill the map itself.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

// Place the measured children of the constraint layout
class CarouselMeasureLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
): ((Placeable.PlacementScope) -> Unit) {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
