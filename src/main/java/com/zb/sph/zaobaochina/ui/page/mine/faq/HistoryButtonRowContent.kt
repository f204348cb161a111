/*
 * Draws the inner content of the feedback history button: its title in the Button1 style and
 * button text color, and, when showDot is set, a round badge-colored dot after it. Both sit in a
 * horizontally padded row, centered vertically.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.theme.LocalColorPallet as LocalColorPalette
import dimens.Dimens
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbButtonInnerPropertyInfo
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R

/**
 * showDot is fixed at construction, so a changed unread state needs a new instance.
 */
class HistoryButtonRowContent(private val dimens: Dimens, private val showDot: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope, info: ZbButtonInnerPropertyInfo) {
        // Vertical centering keeps the small dot level with the middle of the text line.
        Row(
            modifier = Modifier.padding(horizontal = dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title comes from a string resource and the color from the current palette, both
            // read during composition.
            ZbText(
                type = TypographyType.Button1,
                text = stringResource(R.string.feedback_history_page_title),
                color = LocalColorPalette.current.buttonText
            )
            // Unread marker dot next to the title.
            if (showDot) {
                // The start padding equals the dot size (the small padding), so the gap matches
                // the dot's width. Both the clip and the background use CircleShape.
                Box(
                    Modifier
                        .padding(start = dimens.smallPadding())
                        .clip(CircleShape)
                        .size(dimens.smallPadding())
                        .background(LocalColorPalette.current.badge, CircleShape)
                )
            }
        }
    }
}
