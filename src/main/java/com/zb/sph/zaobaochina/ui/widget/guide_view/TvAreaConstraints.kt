/*
 * Puts an element dp20 past tvArea's end with their bottoms aligned. No width or height is set, so
 * the content measures the size.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TvAreaConstraints(
    private val tvArea: ConstrainedLayoutReference,
    private val dp20: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(tvArea.end, margin = dp20)
            // Aligning bottoms keeps this element on tvArea's baseline edge, whatever its height.
            bottom.linkTo(tvArea.bottom)
        }
    }

}
