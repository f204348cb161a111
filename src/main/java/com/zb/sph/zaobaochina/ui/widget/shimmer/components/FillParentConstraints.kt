/*
 * Stateless shared constraint block that pins a view to the parent's top and both side edges, so
 * it spans the full width while its own modifiers set its height.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
