/*
 * Builds the content of an inline ConstraintLayout that holds three background-filled shimmer
 * boxes chained by constraints. The second box is constrained against the first, and the third
 * against the second. Helper state is tracked across passes, and onHelpersChanged runs after
 * composition when that state changes.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.ui.theme.AppDimens

class ShimmerNewsRankItemViewContentLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val localDimens: AppDimens,
    private val shimmerImgBgColor: Color,
) {
    @Composable
    operator fun invoke() {
        // Written on every composition of this content, before any constraints are rebuilt.
        contentTracker.value = Unit
        // The helper hash is captured before reset() so the check after the boxes can compare the
        // old helpers with those declared in this pass.
        val helperHashCode0 = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Three distinct references; their order matters because each later box is constrained
            // against the one before it.
            val (imgOriHeight, descLine2, rankText1) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(imgOriHeight, remember(localDimens) {
                        AppUpgradeTipActivityEntryPoint(localDimens)
                    })
                    .background(shimmerImgBgColor)
            )
            Box(
                modifier = Modifier
                    .constrainAs(descLine2, remember(imgOriHeight, localDimens) {
                        ArticleGalleryContentKt(imgOriHeight, localDimens)
                    })
                    .background(shimmerImgBgColor)
            )
            Box(
                modifier = Modifier
                    .constrainAs(rankText1, remember(descLine2, localDimens) {
                        RankTextConstraints(descLine2, localDimens)
                    })
                    .background(shimmerImgBgColor)
            )
        }
        // The callback runs only when this pass changed the helper hash.
        if (scope.helpersHashCode != helperHashCode0) {
            // SideEffect defers the callback until the composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
