/*
 * Draws a full-width placeholder for a rotator: a fixed-width shimmer block pinned to the end
 * edge, with a narrow translucent strip over its start side. The block stretches to the space
 * between the parent's top and bottom. The strip is constrained to the block's top, start and
 * bottom, so it moves with the block. The strip's tint switches on the dark-theme flag.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

@Composable
internal fun ShimmerNewRotatorViewContent() {
    val localDimens = LocalDimens.current
    val isDarkTheme = LocalUiUseDarkTheme.current
    val color = LocalColorPallet.current.shimmerColor

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (shapeViewSection, overlaySection) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(shapeViewSection) {
                    top.linkTo(parent.top)
                    // The block has no start link, so it sits against the end edge, which is the
                    // right side in a left-to-right layout.
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(localDimens.shimmerBlockWidth)
                    height = Dimension.fillToConstraints
                }
                .background(color = color),
        )
        // The strip is a quarter of baseSize wide and at most 2.5 times baseSize tall; for
        // example, a baseSize of 8dp gives a strip 2dp wide and up to 20dp tall.
        Spacer(
            modifier = Modifier
                .heightIn(
                    max = localDimens.baseSize.times(other = 2.5f),
                ).width(
                    width = localDimens.baseSize.times(other = 0.25f),
                ).background(
                    color = when (isDarkTheme) {
                        true -> Color.DarkGray.copy(
                            alpha = 0.6f,
                        )

                        false -> Color.White.copy(
                            alpha = 0.6f,
                        )
                    },
                ).constrainAs(overlaySection) {
                    // The strip is linked to both the top and bottom of the block, so a strip
                    // shorter than the block is centered vertically on it.
                    top.linkTo(shapeViewSection.top)
                    start.linkTo(shapeViewSection.start)
                    bottom.linkTo(shapeViewSection.bottom)
                },
        )
    }
}
