/*
 * Constraint block for the second, shorter shimmer bar: it lines up with the first bar's start and
 * sits below it at a fixed width.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

internal class FirstLineConstraints(
    private val line1: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(line1.start)
            // The gap below the first bar is lineSpacing, and the height below is normalSpacing,
            // the same height the news rank item gives its first bar.
            top.linkTo(line1.bottom, margin = localDimens.lineSpacing())

            // 160dp wide, the size of the dp_160 resource.
            width = Dimension.value(160.dp)

            height = Dimension.value(localDimens.normalSpacing())
        }
    }
}
