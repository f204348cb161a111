/*
 * Draws an action sheet panel: a full-width Column clipped to a shape and filled with a color,
 * with an optional title header and divider above the caller's content. ActionSheetDialogContainer
 * decides whether the header appears and passes showDivider and titleAlignment on to
 * ActionSheetHeader. ActionSheetHeader emits its title box and divider directly into that Column.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalThemeColors
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText

@Composable
fun ActionSheetDialogContainer(
    containerShape: Shape,
    containerColor: Color,
    contentPadding: PaddingValues,
    maxHeight: Dp?,
    showTitle: Boolean,
    title: String,
    showDivider: Boolean,
    content: @Composable ColumnScope.() -> Unit,
    titleAlignment: Alignment = Alignment.Center,
) {
    // Modifier order matters here. The height cap comes before clip and background, so both stay
    // within it. Padding comes last, so it sits inside the colored area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let {
                if (maxHeight != null) {
                    it.heightIn(max = maxHeight)
                } else {
                    it
                }
            }
            .clip(containerShape)
            .background(containerColor)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both conditions must hold. If showTitle is true but the title is empty, no header is
        // shown, and so no divider either.
        if (showTitle && title.isNotEmpty()) {
            ActionSheetHeader(title, showDivider, titleAlignment)
        }
        // Running content in this Column's scope lets it use ColumnScope modifiers such as weight.
        content(this)
    }
}

/**
 * The sheet's title row (title placed by titleAlignment) with an optional divider under it.
 */
@Composable
internal fun ActionSheetHeader(
    title: String,
    showDivider: Boolean,
    titleAlignment: Alignment,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalDimens.current.sheetTitlePadding),
        contentAlignment = Alignment.Center,
    ) {
        // align(titleAlignment) overrides the Box's centred contentAlignment for this child.
        // Because the Box fills the width, Alignment.CenterStart puts the title at the start edge.
        ZbText(
            modifier = Modifier.align(titleAlignment),
            type = TypographyType.Header3,
            text = title,
            color = LocalThemeColors.current.titleTextColor,
            lineHeight = LocalDimens.current.titleLineHeight,
        )
    }
    // The divider sits outside the padded Box, so it spans the full content width rather than the
    // title's padded area.
    if (showDivider) {
        HorizontalDivider(
            thickness = LocalDimens.current.dividerThickness,
            color = LocalThemeColors.current.dividerColor,
        )
    }
}
