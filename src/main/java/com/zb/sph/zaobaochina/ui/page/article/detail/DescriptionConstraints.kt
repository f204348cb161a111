/*
 * Constrains the divider between the previous and next titles. Its top is the previous title's top
 * plus spacing, and its bottom is the parent's bottom less spacing. It sits between the previous
 * title's end and the next title's start, at divider width. Because it implements Function1, an
 * instance is passed wherever a constrain lambda is expected.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * 上一篇与下一篇标题之间的分割线约束
 */
class DescriptionConstraints(
    private val preTitle: ConstrainedLayoutReference,
    private val localDimens: Dimens,
    private val nextTitle: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(descConstraint: ConstrainScope) {
        descConstraint.apply {
            top.linkTo(preTitle.top, localDimens.spacing)
            bottom.linkTo(parent.bottom, localDimens.spacing)
            start.linkTo(preTitle.end)
            end.linkTo(nextTitle.start)
            // The height is derived from the top and bottom links above, so both links must stay
            // for the divider to have a height.
            height = Dimension.fillToConstraints
            width = Dimension.value(localDimens.dividerWidth())
        }
    }
}
