/*
 * Draws a circular, half-transparent close button as a row's navigation icon, shown only when
 * showCloseIcon is true and hidden is false; otherwise nothing is emitted. Sizes and paddings come
 * from LocalDimens, colours from the theme palette, and the drawable switches between day and
 * night versions by the dark-theme flag. The Dp argument is ignored.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme
import app.theme.LocalColorPallet as LocalThemeColors

class TitleBarNavIcon(
    private val showCloseIcon: Boolean,
    private val hidden: Boolean,
    private val onCloseClick: () -> Unit,
) {

    /**
     * The RowScope receiver means this can only be called inside a Row's content.
     */
    @Composable
    operator fun RowScope.invoke(
        @Suppress("UNUSED_PARAMETER") dp: Dp,
    ) {

        // 关闭按钮
        if (showCloseIcon && !hidden) {
            // Modifier order matters: the first padding is spacing outside the circle, and clip
            // precedes background and clickable so both stay circular. The last padding insets the
            // drawable inside the circle.
            Icon(
                modifier = Modifier
                    .padding(end = LocalDimens.current.navIconEndPadding)
                    .size(LocalDimens.current.navIconSize)
                    .clip(CircleShape)
                    .background(
                        LocalThemeColors.current.navIconBackground.copy(alpha = 0.5f)
                    )
                    .clickable(
                        onClick = onCloseClick
                    )
                    .padding(LocalDimens.current.navIconPadding),
                painter = drawablePainter(
                    if (!LocalDarkTheme.current) {
                        // Light theme uses the default close drawable, and dark theme uses the
                        // night variant below.
                        R.drawable.ic_common_nav_close_x
                    } else {
                        R.drawable.ic_common_nav_close_x_night
                    }
                ),
                contentDescription = "关闭按钮",
                tint = LocalThemeColors.current.navIconTint,
            )
        }
    }

}
