/*
 * Draws a clickable arrow icon of the given size, up when expanded and down otherwise, each with a
 * light and a night drawable chosen by the current dark-theme local.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.zb.sph.zaobaochina.R
import dimens.LocalDimens
import app.theme.DarkThemeLocals

@Composable
fun SmallExpandedIconView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    size: Dp,
    onClick: () -> Unit,
) {
    val useDarkTheme = DarkThemeLocals.localUiUseDarkTheme.current
    val dimen = LocalDimens.current
    // Four cases: expanded picks the up arrow, collapsed the down arrow, and the dark theme swaps
    // in the night variant of either.
    val imageResId = if (expanded) {
        if (!useDarkTheme) R.drawable.ic_article_detail_arrow_up else R.drawable.ic_article_detail_arrow_up_night
    } else if (!useDarkTheme) {
        R.drawable.ic_article_detail_arrow_down
    } else {
        R.drawable.ic_article_detail_arrow_down_night
    }

    // No content description, so screen readers skip the icon; size, then clipRounded, then
    // clickable are applied in that order.
    Image(
        imageVector = ImageVector.vectorResource(imageResId),
        contentDescription = null,
        modifier = modifier.size(size).clipRounded(dimen)
            .clickable(onClick = onClick),
    )
}
