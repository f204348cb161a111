/*
 * Placement step of the layout. With the measurer in scope, its performLayout extension positions
 * the measurables using the placeables in placeableMap, so the measure pass must fill that map
 * before this runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ReadSettingsLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
