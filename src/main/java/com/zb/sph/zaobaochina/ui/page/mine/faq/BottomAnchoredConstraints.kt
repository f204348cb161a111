/*
 * Constraint block that pins a composable's bottom edge to the parent's bottom, stretches it to
 * the parent's width and lets its height wrap its content.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomAnchoredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(receiver = constrainScope) {
            bottom.linkTo(parent.bottom)
            width = Dimension.matchParent
            height = Dimension.wrapContent
        }
    }
}
