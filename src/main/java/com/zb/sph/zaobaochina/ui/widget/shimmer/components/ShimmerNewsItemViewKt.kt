/*
 * Renders a static loading placeholder for a regular news item: two full-width bars and a shorter
 * bar on the left, a fixed-size logo thumbnail on the right, and a divider below. Dimensions come
 * from the current Dimens, and every placeholder surface uses the palette's placeholder color. The
 * dark-theme flag picks the night or day mipmap logo. Spacing is done with spacedBy arrangements
 * rather than per-child padding, and the outer column draws no background of its own.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter

@Composable
fun ShimmerNewsItemViewContent() {
    val dimens: Dimens = LocalDimens.current

    val localColorPalette =
        ColorPaletteLocals.localColorPallet.current

    val localUiUseDarkTheme = DarkThemeLocals.localUiUseDarkTheme.current

    val color: Color = localColorPalette.placeholder

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // lineHeight serves as both the horizontal and the vertical padding, and
        // spacedBy(contentSpacing) puts exactly that gap between the text column and the
        // thumbnail.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimens.lineHeight,
                    vertical = dimens.lineHeight
                ),
            horizontalArrangement = Arrangement.spacedBy(dimens.contentSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1F) gives the bars the row width left after the fixed-width thumbnail and the
            // gap, and spacedBy(contentSpacing) spaces the three bars vertically.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(dimens.contentSpacing),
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
                        .fillMaxWidth()
                        .height(dimens.lineHeight)
                        .background(
                            color
                        )
                )

                // The third bar uses the fixed thumbnailWidth instead of a fraction of the column,
                // so its length does not change with the row's width.
                Box(
                    modifier = Modifier
                        .width(dimens.thumbnailWidth)
                        .height(dimens.lineHeight)
                        .background(
                            color
                        )
                )
            }

            // The thumbnail has a fixed size of thumbnailWidth by thumbnailHeight and Image's
            // default ContentScale.Fit, so the logo is scaled to fit inside that box over the
            // placeholder background.
            Image(
                painter = drawablePainter(
                    if (localUiUseDarkTheme) {
                        R.mipmap.ic_loading_logo_new_night
                    } else {
                        R.mipmap.ic_loading_logo_new
                    }
                ),
                modifier = (Modifier
                        .width(
                            width = dimens.thumbnailWidth
                        )
                        .height(
                            height = dimens.thumbnailHeight
                        )).clipRounded(dimens)
                    .background(
                        color
                    ),
                contentDescription = null
            )
        }

        // The divider is inset by lineHeight, the same as the row's horizontal padding, so its
        // ends line up with the content edges.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = dimens.lineHeight)
                .fillMaxWidth(),
            thickness = dimens.dividerThickness,
            color = color
        )
    }
}
