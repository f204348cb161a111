/*
 * Places a ConstraintLayout child toward the right: its start sits 77.3% of screenWidth from the
 * parent's start, and its top uses the Dimens top margin.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import dimens.Dimens

internal class ScreenFractionConstraints(
    val screenWidth: Float,
    val localDimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val leftMargin = screenWidth * 0.773f
        // screenWidth is treated as a dp count; 400f gives a start margin of 309.2.dp.
        scope.start.linkTo(scope.parent.start, margin = leftMargin.dp)
        scope.top.linkTo(scope.parent.top, margin = localDimens.topMargin())
    }
}
