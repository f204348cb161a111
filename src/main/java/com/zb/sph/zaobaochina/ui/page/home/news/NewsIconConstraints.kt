/*
 * Places a square icon inset from the parent's start by the horizontal margin and centred
 * vertically, with a zero bias holding it to the start even though its end is also linked.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.theme.R
import app.compose.preview.ThemeConfig
import dimens.Dimens

class NewsIconConstraints(
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(
                anchor = parent.start,
                margin = dimens.horizontalMargin,
            )
            end.linkTo(parent.end)
            horizontalBias = 0f
            centerVerticallyTo(parent)
            width = Dimension.value(
                if (ThemeConfig.isUseOriginalDimens()) {
                    34.dp
                } else {
                    m_2.a(dimens.resources, R.dimen.dp_34, dimens)
                }
            )
            // "H,1:1" makes the height follow the width, so the icon stays square at either width.
            height = Dimension.ratio("H,1:1")
        }
    }

}
