/*
 * Constraint block for a tip image: centred horizontally, sized to a share of the parent width
 * with height from a ratio string, and held between the parent top and the tip text.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TipImageConstraints(
    private val tipText: ConstrainedLayoutReference,
    private val tipImageWidthPercent: Float,
    private val tipImageAspectRatio: String,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerHorizontallyTo(parent)
            top.linkTo(parent.top)
            // The later bottom link replaces the parent-bottom anchor, so the 0.3 bias places the
            // image nearer the top of the space above tipText.
            centerVerticallyTo(parent, bias = 0.3f)
            bottom.linkTo(tipText.top)
            // The percent is a 0–1 fraction of the parent width; for example, 0.5f gives half.
            width = Dimension.percent(tipImageWidthPercent)
            // The height follows the width through the ratio string, for example "240:181".
            height = Dimension.ratio(tipImageAspectRatio)
        }
    }
}
