/*
 * Draws a full-width loading placeholder made of three equal blocks in the theme's shimmer color,
 * standing in for a banner. A ConstraintLayout places the blocks in a horizontal chain, and the
 * chain decides how they are spaced across the row. Each block has a fixed width from the dimens
 * and a minimum height taken from the aspect-ratio-adjusted width. All three blocks are anchored
 * to the top of the layout, so they line up along the top edge.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.zb.common.compose.testTagId
import dimens.LocalDimens
import app.theme.LocalColorPallet

@Composable
internal fun ShimmerBannerViewContent() {
    // Dimens and color are read from composition locals, so the placeholder follows the current
    // screen dimensions and color palette.
    val dimens = LocalDimens.current
    val color = LocalColorPallet.current.shimmerColor

    ConstraintLayout(
        modifier = Modifier
            .testTagId("v_shimmer_banner_view")
            .fillMaxWidth(),
    ) {
        val (
            leftBannerSection,
            middleBannerSection,
            rightBannerSection,
        ) = createRefs()

        // Spread shares the leftover width equally before, between and after the blocks; for
        // example, a 360dp row with three 100dp blocks leaves 60dp, which gives four gaps of 15dp
        // each.
        createHorizontalChain(
            leftBannerSection,
            middleBannerSection,
            rightBannerSection,
            chainStyle = ChainStyle.Spread,
        )

        Box(
            modifier = Modifier
                .constrainAs(leftBannerSection) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Left and middle share the fixed shimmer block width. The right box uses the
                    // same width.
                    width = Dimension.value(dimens.shimmerBlockWidth)
                }.sizeIn(
                    minHeight = dimens.widthAdjustedToAspectRatio(),
                ).background(color),
        )
        Box(
            modifier = Modifier
                .constrainAs(middleBannerSection) {
                    // Only a vertical anchor is set here because the chain handles horizontal
                    // placement.
                    top.linkTo(parent.top)
                    width = Dimension.value(dimens.shimmerBlockWidth)
                }.sizeIn(
                    minHeight = dimens.widthAdjustedToAspectRatio(),
                ).background(color),
        )
        Box(
            modifier = Modifier
                .constrainAs(rightBannerSection) {
                    top.linkTo(parent.top)
                    width = Dimension.value(dimens.shimmerBlockWidth)
                }.sizeIn(
                    minHeight = dimens.widthAdjustedToAspectRatio(),
                ).background(color),
        )
    }
}
