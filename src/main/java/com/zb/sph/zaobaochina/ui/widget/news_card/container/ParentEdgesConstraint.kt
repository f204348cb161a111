/*
 * Pins a composable's top, start and end to its parent and leaves the bottom unconstrained.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.constraintlayout.compose.ConstrainScope

internal val ParentEdgesConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
