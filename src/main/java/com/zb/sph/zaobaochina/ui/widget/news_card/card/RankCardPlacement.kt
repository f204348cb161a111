/*
 * Returns a placement lambda. When run in a Placeable.PlacementScope, it passes the measurables
 * and their measured placeables to Measurer2.performLayout for positioning.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

fun rankCardPlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: MutableMap<Measurable, Placeable>
): Placeable.PlacementScope.() -> Unit {
    return {
        with(measurer) { performLayout(measurables, placeableMap) }
    }
}
