/*
 * Placement step of a constraint layout: it hands the placement scope to the measurer, together
 * with the measurables and the placeable map.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * The class keeps the list and the map by reference, so entries put in the map after construction
 * are present when invoke runs.
 */
internal class PageContentLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
