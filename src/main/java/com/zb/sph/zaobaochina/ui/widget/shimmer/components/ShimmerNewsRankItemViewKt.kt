/*
 * Shimmer placeholder for a news rank row: two shimmer-coloured bars, a full-width one above a
 * fixed-width one, laid out with ConstraintLayout. The bar sizes come from LocalDimens, and the
 * colour comes from the colour palette. An overlay drawer is built from the shimmer colour and two
 * radii in pixels, then attached to the row through drawWithContent.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.unit.Dp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.LocalColorPallet as LocalColorPalette
import dimens.Dimens
import dimens.LocalDimens

@Composable
internal fun ShimmerNewsRankItemViewContent() {
    val localDimens = LocalDimens.current

    // The radii are turned into pixels here because the drawer takes pixel values rather than Dp.
    val radiusPixel = dpToPx(localDimens.radius())
    val bigRadiusPixel = dpToPx(localDimens.bigRadius())
    val shimmerColor = LocalColorPalette.current.shimmerColor()

    // Keyed on all three inputs, so the drawer is rebuilt only when the colour or a radius
    // changes, not on each recomposition.
    val overlayDrawer = remember(shimmerColor, bigRadiusPixel, radiusPixel) {
        ShimmerOverlayDrawer(shimmerColor, bigRadiusPixel, radiusPixel)
    }

    // drawWithContent comes before padding, so the drawer gets the whole row area, while the bars
    // are laid out inside the padding.
    val modifier = Modifier.fillMaxWidth()
        .drawWithContent(overlayDrawer)
        .padding(horizontal = localDimens.horizontalPadding(), vertical = localDimens.verticalPadding())

    ConstraintLayout(modifier = modifier) {
        val (line1, line2) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(line1) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    // Full-width bar whose height is normalSpacing; FirstLineConstraints gives the
                    // second bar the same height.
                    height = Dimension.value(localDimens.normalSpacing())
                }
                .background(shimmerColor)
        )
        // Second shimmer line, placed below the first one.
        Box(
            modifier = Modifier
                .constrainAs(line2, FirstLineConstraints(line1, localDimens))
                .background(shimmerColor)
        )
    }
}
