/*
 * Shimmer placeholder for a realtime news row, shaped like a timeline. A padded content bar fills
 * the width, a thin vertical bar runs along its full height, and a ring sits at its top-left. The
 * ring's outer radius sets the bar's start margin and the content's start inset, and its inner
 * radius sets the bar's width, so the three pieces line up.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.LocalColorPallet as LocalColorPalette
import dimens.LocalDimens

@Composable
internal fun ShimmerRealtimeNewsItemViewContent() {
    val backgroundColor = LocalColorPalette.current.backgroundColor()

    val localDimens = LocalDimens.current

    val shimmerColor = LocalColorPalette.current.shimmerColor()

    // The row is painted in the background colour, which the ring's inner disc also uses, so the
    // ring's middle blends into the row.
    val modifier = Modifier.fillMaxWidth()
        .background(color = backgroundColor)
        .padding(horizontal = localDimens.normalSpacing())

    ConstraintLayout(modifier = modifier) {
        val (contentView, lineView, dotView) = createRefs()
        val bigRadius = localDimens.bigRadius()
        val innerRadius = localDimens.radius()
        val density = LocalDensity.current
        // Canvas drawing takes pixels, so the radii are converted with the current density.
        val bigRadiusPixel = with(density) { bigRadius.toPx() }
        val innerRadiusPixel = with(density) { innerRadius.toPx() }

        // The start inset is the ring's diameter plus a gap, so the bar clears the ring. Padding
        // comes before height and background, so only the inner lineSpacing-tall strip is
        // coloured. The box's full height adds the vertical padding on both sides, and the
        // timeline bar spans that full height. For example, with bigRadius 6dp and innerRadius
        // 3dp, the ring covers 0 to 12dp from the start with its centre at 6dp, and the timeline
        // bar covers 6 to 9dp.
        Box(
            modifier = Modifier
                .constrainAs(contentView, FillParentConstraints)
                .padding(
                    start = bigRadius * 2 + localDimens.normalSpacing(),
                    top = localDimens.verticalPadding(),
                    bottom = localDimens.verticalPadding(),
                )
                .height(localDimens.lineSpacing())
                .background(shimmerColor)
        )
        // Vertical timeline line beside the content.
        Box(
            modifier = Modifier
                .constrainAs(lineView, DividerLineConstraints(contentView, bigRadius, innerRadius))
                .background(shimmerColor)
        )
        // Ring marker at the top of the timeline.
        Canvas(
            modifier = Modifier
                .constrainAs(dotView) {
                    // The ring is placed at the content's top and at the parent's start, where the
                    // timeline bar begins.
                    top.linkTo(contentView.top)
                    start.linkTo(parent.start)
                }
                .size(bigRadius * 2),
            onDraw = RingCircleDrawer(shimmerColor, bigRadiusPixel, backgroundColor, innerRadiusPixel),
        )
    }
}
