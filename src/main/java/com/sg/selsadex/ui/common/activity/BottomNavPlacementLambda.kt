/*
 * Placement block for a constraint layout: when invoked with a placement scope, it hands off to
 * the measurer's performLayout with the measurables and placeable map it was built with.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 底部导航约束布局的放置回调。
 */
internal class BottomNavPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
