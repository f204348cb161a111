/*
 * Runs the placement step of a constraint layout. Called inside a placement scope, it passes the
 * measurables and their already measured placeables to the measurer's performLayout, which places
 * each one.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<@JvmSuppressWildcards Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, @JvmSuppressWildcards Unit> {

    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables, placeableMap)
        }
    }

}
