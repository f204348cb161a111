/*
 * Places an element below tipContent at full parent width. The gap between them depends on
 * ThemeConfig.isUseOriginalDimens.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.theme.R
import app.compose.preview.ThemeConfig
import dimens.Dimens

class TipContentConstraint(
    private val tipContent: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    /**
     * The flag is read each time invoke runs, so the margin follows whatever value the flag holds
     * when the constraints are applied.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        // Fixed 19dp with the original dimens, otherwise resolved from the dp_19 resource
        scope.top.linkTo(
            tipContent.bottom,
            margin = if (ThemeConfig.isUseOriginalDimens) 19.dp else m_2.a(localDimens.context(), R.dimen.dp_19, localDimens)
        )
    }
}
