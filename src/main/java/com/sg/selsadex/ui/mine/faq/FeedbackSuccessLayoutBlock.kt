/*
 * Placement lambda object: when invoked in a placement scope, it hands the stored measurables and
 * the placeables in placeableMap, as they stand at that moment, to the measurer to place.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class FeedbackSuccessLayoutBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.performLayout(p1, measurables, placeableMap)
    }
}
