/*
 * Draws a full-width horizontal divider for shimmer placeholders, inset on both sides by the news
 * list's horizontal padding and above and below by the given padding.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import dimens.LocalDimens
import app.theme.LocalColorPallet

/**
 * The bottom padding has no default, so every caller must pass it; the thickness, top padding and
 * color default to values from the dimens and palette.
 */
@Composable
fun ShimmerDividerLineView(
    thickness: Dp = LocalDimens.current.dividerThickness,
    horizontalPadding: Dp = getNewsListHorizontalPadding(),
    topPadding: Dp = LocalDimens.current.verticalSpacing,
    bottomPadding: Dp,
    color: Color = LocalColorPallet.current.dividerColor,
) {
    // The padding is applied before fillMaxWidth, so the line fills only the width left after the
    // start and end insets.
    HorizontalDivider(
        modifier = Modifier
            .padding(
                start = horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
                bottom = bottomPadding
            )
            .fillMaxWidth(),
        thickness = thickness,
        color = color
    )
}
