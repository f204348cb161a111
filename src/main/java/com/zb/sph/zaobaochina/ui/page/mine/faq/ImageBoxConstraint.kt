/*
 * Constraint lambda that makes an image box 70 percent of the parent width and derives its height
 * from that width at 235:191, so a box 235 dp wide is 191 dp tall.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ImageBoxConstraint : (ConstrainScope) -> Unit {
    override fun invoke(imgView: ConstrainScope) = with(imgView) {
        centerVerticallyTo(parent, 0.25f)
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.percent(0.7f)
        height = Dimension.ratio("H,235:191")
    }
}
