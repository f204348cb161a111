/*
 * Draws a news-item loading skeleton into a ConstraintLayout scope: a 16:9 block, two bars below
 * it and a logo centered on the block, all in the shimmer color. Each invoke resets the scope and
 * rebuilds every reference and constraint. After composition it then runs onHelpersChanged if the
 * scope's helper hash changed.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter

// 新闻条目骨架屏的 ConstraintLayout 内容
internal class ShimmerNewsItemContent(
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
        // Captured before reset() so the check at the end can tell whether this pass changed the
        // helpers.
        val layoutInformationReceiver = scope.helpersHashCode
        // Starts from an empty scope so only the constraints below apply to this pass.
        scope.reset()
        with(scope) {
            val pub = scope.createRefs()
            val cat = pub.component1()
            val ref = pub.component2()
            val ref2 = pub.component3()
            val guide = pub.component4()
            Box(
                modifier = Modifier
                    .constrainAs(cat) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start, localDimens.spacing)
                        end.linkTo(parent.end, localDimens.spacing)
                        // Width spans the parent minus both spacing margins, and the ratio makes
                        // height 9/16 of that: for example, 320dp wide gives 180dp tall.
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("16:9")
                    }
                    .background(
                        color = shimmerImgBgColor,
                    ),
            )
            Box(
                modifier = Modifier
                    .constrainAs(ref) {
                        top.linkTo(cat.bottom, localDimens.spacing)
                        centerHorizontallyTo(cat)
                        // Percent width is taken from the parent, giving 288dp on a 360dp parent,
                        // centered on the block.
                        width = Dimension.percent(0.8f)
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
                        // Start-aligned to the first bar, so this 30% bar (108dp on a 360dp
                        // parent) sits flush under it.
                        start.linkTo(ref.start)
                        width = Dimension.percent(0.3f)
                        height = Dimension.value(16.dp)
                    }
                    .background(
                        color = shimmerImgBgColor,
                    ),
            )
            // No size is set, so the logo keeps its own size, and ContentScale.Inside only shrinks
            // it if it is larger than its bounds.
            Image(
                painter = (if (useDarkTheme) R.drawable.ic_loading_logo_night else R.drawable.ic_loading_logo).drawablePainter(),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(guide) {
                        // Centered on both axes of the block; background comes before padding, so
                        // the color also fills the spacing around the logo.
                        centerTo(cat)
                    }
                    .background(
                        color = shimmerImgBgColor,
                    )
                    .padding((localDimens.spacing)),
                contentScale = ContentScale.Inside,
            )
        }
        // SideEffect runs only once the composition is applied, so a discarded pass never triggers
        // onHelpersChanged.
        if (scope.helpersHashCode != layoutInformationReceiver) {
            SideEffect(onHelpersChanged)
        }
    }
}
