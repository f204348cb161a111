/*
 * Constraint block for the image, which is sized from the parent width. Its bottom anchor changes
 * with title visibility, and its width changes with orientation.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ImageConstraints(private val isTitleVisible: Boolean, private val tvTitle: ConstrainedLayoutReference, private val tvDescription: ConstrainedLayoutReference, private val isLandscape: Boolean) : (ConstrainScope) -> Unit {

    override fun invoke(values: ConstrainScope) {
        with(values) {
            centerHorizontallyTo(parent)
            // This sets parent top and bottom links with bias 0.15. The bottom link that follows
            // replaces the parent-bottom anchor, while the top link and the bias stay.
            centerVerticallyTo(parent, 0.15f)
            if (isTitleVisible) {
                bottom.linkTo(tvTitle.top)
            } else {
                bottom.linkTo(tvDescription.top)
            }
            // The width is 22% of the parent in landscape and 55% otherwise.
            width = Dimension.percent(if (isLandscape) 0.22f else 0.55f)
            // The height is derived from the width at width:height 229:181. For example, a width
            // of 458 gives a height of 362.
            height = Dimension.ratio("H,229:181")
        }
    }

}
