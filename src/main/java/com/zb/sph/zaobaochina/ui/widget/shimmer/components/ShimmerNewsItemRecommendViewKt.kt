/*
 * Renders a static loading placeholder for a recommended news item: a row with three placeholder
 * text bars on the left and a logo tile on the right, followed by a divider. All sizes come from
 * the current Dimens. The palette's placeholder color fills every bar, the tile background and the
 * divider, while the dark-theme flag only chooses which logo drawable is shown.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter

@Composable
fun ShimmerNewsItemRecommendViewContent() {
    val dimens: Dimens = LocalDimens.current

    val localColorPalette = ColorPaletteLocals.localColorPallet.current

    val localUiUseDarkTheme = DarkThemeLocals.localUiUseDarkTheme.current

    val color: Color = localColorPalette.placeholder

    // The row's horizontal inset reuses lineHeight, so the side margins scale with the bar height
    // rather than with itemPadding.
    val paddingHorizontalDp: Dp = dimens.lineHeight

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                localColorPalette.background
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding comes before fillMaxWidth and the start, top and end padding after
        // it, and both insets add up. The content gets itemPadding above and below and
        // paddingHorizontalDp on each side.
        Row(
            modifier = Modifier
                .padding(bottom = dimens.itemPadding)
                .fillMaxWidth()
                .padding(
                    start = paddingHorizontalDp,
                    top = dimens.itemPadding,
                    end = paddingHorizontalDp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1F) gives this column whatever width the image leaves. Its end padding of
            // contentSpacing separates the bars from the tile.
            Column(
                modifier = Modifier
                    .padding(end = dimens.contentSpacing)
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimens.lineHeight)
                        .background(
                            color
                        )
                )

                Box(
                    modifier = Modifier
                        .padding(top = dimens.lineSpacing)
                        .fillMaxWidth()
                        .height(dimens.lineHeight)
                        .background(
                            color
                        )
                )

                // The last bar takes 65% of the column width, so the block reads like a paragraph
                // with a short final line.
                Box(
                    modifier = Modifier
                        .padding(top = dimens.lineSpacing)
                        .fillMaxWidth(
                            0.65F
                        )
                        .height(dimens.lineHeight)
                        .background(
                            color
                        )
                )
            }

            // The unweighted image is measured first, so fillMaxWidth(0.35F) takes 35% of the
            // row's inner width, and aspectRatio(1.5F) sets its height to that width divided by
            // 1.5. For a 300dp inner width, the tile is 105dp by 70dp. The background is drawn
            // before imagePadding, so the logo sits inset inside the colored tile, and
            // ContentScale.Inside only shrinks it, never enlarges it.
            Image(
                painter = drawablePainter(
                    if (localUiUseDarkTheme)
                        R.drawable.ic_loading_logo_night
                    else
                        R.drawable.ic_loading_logo
                ),
                modifier = (Modifier
                        .fillMaxWidth(
                            0.35F
                        )
                        .aspectRatio(1.5F)).clipRounded(dimens)
                    .background(
                        color = color
                    )
                    .padding(dimens.imagePadding),
                contentDescription = null,
                contentScale = ContentScale.Inside
            )
        }

        // The divider is inset by itemPadding, not paddingHorizontalDp, so its ends need not line
        // up with the row content.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = dimens.itemPadding)
                .wrapContentSize(),
            thickness = dimens.dividerThickness,
            color = color
        )
    }
}
