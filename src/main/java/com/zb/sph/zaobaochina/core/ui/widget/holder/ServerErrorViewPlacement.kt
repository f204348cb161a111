/*
 * Placement lambda that runs Measurer2.performLayout inside the placement scope. It passes the
 * measurables and the placeable map, which must already be filled during measurement.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ServerErrorViewPlacement(private val measurer: Measurer2, private val measurables: List<Measurable>, private val placeableMap: LinkedHashMap<Measurable, Placeable?>) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
