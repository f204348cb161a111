/*
 * Draws a media news-item loading skeleton into a ConstraintLayout scope: a rounded logo tile on
 * the left and a column of three 16dp squares to its right, all in the shimmer color. The reset,
 * the rebuild and the helper-hash check follow the same order as the news-item skeleton.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter

// 媒体新闻条目骨架屏的 ConstraintLayout 内容
internal class ShimmerNewsMediaItemContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val localDimens: AppDimens,
    private val shimmerImgBgColor: Color,
    private val useDarkTheme: Boolean,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset() so the final comparison sees whether this pass changed the helpers.
        val layoutInformationReceiver = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val pub = scope.createRefs()
            val discN3 = pub.component1()
            val guide = pub.component2()
            val ref = pub.component3()
            val ref2 = pub.component4()
            // Clipping comes before the background, so the shimmer color is drawn with corners of
            // radius spacing, and padding then insets the logo inside it; the night logo is used
            // when useDarkTheme is true.
            Image(
                painter = (if (useDarkTheme) R.drawable.ic_loading_logo_night else R.drawable.ic_loading_logo).drawablePainter(),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(discN3) {
                        // Top and bottom both link to the parent with no height set, so the tile
                        // is centered vertically, and absoluteLeft keeps it on the left in
                        // right-to-left layouts too.
                        top.linkTo(parent.top)
                        absoluteLeft.linkTo(parent.absoluteLeft)
                        bottom.linkTo(parent.bottom)
                    }
                    .clip((RoundedCornerShape(localDimens.spacing)))
                    .background(
                        color = shimmerImgBgColor,
                    )
                    .padding((localDimens.spacing)),
                contentScale = ContentScale.Inside,
            )
            Box(
                modifier = Modifier
                    .constrainAs(guide) {
                        top.linkTo(parent.top)
                        // The column starts spacing to the right of the tile's right edge, at the
                        // parent top, regardless of the tile's vertical centering.
                        absoluteLeft.linkTo(discN3.absoluteRight, localDimens.spacing)
                        width = Dimension.value(16.dp)
                        height = Dimension.value(16.dp)
                    }
                    .background(
                        color = shimmerImgBgColor,
                    ),
            )
            Box(
                modifier = Modifier
                    .constrainAs(ref) {
                        // Each square sits spacing below the previous one and is left-aligned to
                        // it: with 8dp spacing the tops are at 0, 24 and 48dp, making a 64dp
                        // column.
                        top.linkTo(guide.bottom, localDimens.spacing)
                        absoluteLeft.linkTo(guide.absoluteLeft)
                        width = Dimension.value(16.dp)
                        height = Dimension.value(16.dp)
                    }
                    .background(
                        color = shimmerImgBgColor,
                    ),
            )
            Box(
                modifier = Modifier
                    .constrainAs(ref2) {
                        top.linkTo(ref.bottom, localDimens.spacing)
                        absoluteLeft.linkTo(ref.absoluteLeft)
                        width = Dimension.value(16.dp)
                        height = Dimension.value(16.dp)
                    }
                    .background(
                        color = shimmerImgBgColor,
                    ),
            )
        }
        if (scope.helpersHashCode != layoutInformationReceiver) {
            // Deferred with SideEffect so onHelpersChanged runs only after this composition is
            // applied.
            SideEffect(onHelpersChanged)
        }
    }
}
