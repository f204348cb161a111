/*
 * Centres a composable on the given reference and lets it size to its own content, and is used as
 * a ConstraintLayout constraint block.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class IndicatorCenterConstraint(
    private val indicatorView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.centerTo(indicatorView)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
