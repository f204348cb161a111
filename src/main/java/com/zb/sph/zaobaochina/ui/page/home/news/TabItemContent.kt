/*
 * Draws one column tab in two looks chosen by mode. Mode 0 is a clipped tab with symmetric padding
 * and a transparent background. Any other mode is a bordered chip whose background marks the
 * selected index. Spacing, corner radius and colours come from LocalDimens and the palette locals.
 * Clicks report the tab's index through onClick, and the content is NewsTabItemContent, with mode
 * passed as its variant.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

@Composable
private fun TabItemContent(
    paddingDp: Dp,
    mode: Int,
    index: Int,
    isFirst: Boolean,
    modifier: Modifier,
    selectedIndex: Int,
    onClick: (Int) -> Unit,
    textColor: Color,
    columnInfo: NewsColumnInfo,
) {
    // Falls back to the theme's horizontal padding when no positive padding is given
    val startItemPadding = paddingDp.takeIf { it > 0.dp } ?: LocalDimens.current.horizontalPadding()
    modifier
        .padding(
            start = when (mode) {
                // In mode 0 both sides use paddingDp as given, even when it is zero; the theme
                // fallback applies only in other modes.
                0 -> paddingDp
                else -> when (index) {
                    // Only index 0 gets the wider start inset; for example, a paddingDp of 0 falls
                    // back to the theme's horizontal padding.
                    0 -> startItemPadding
                    else -> LocalDimens.current.smallSpacing()
                }
            },
            end = when (mode) {
                0 -> paddingDp
                else -> when (isFirst) {
                    // The end inset depends on isFirst rather than index, so the start and end
                    // edges are decided separately.
                    true -> startItemPadding
                    else -> LocalDimens.current.smallSpacing()
                }
            },
            top = when (mode) {
                0 -> LocalDimens.current.tabVerticalPadding()
                else -> LocalDimens.current.smallVerticalPadding()
            },
            bottom = when (mode) {
                0 -> LocalDimens.current.tabVerticalPadding()
                else -> LocalDimens.current.smallVerticalPadding()
            },
        )
        .wrapContentSize()
        .then(
            when (mode) {
                // Mode 0 only clips the corners. Other modes draw a palette-coloured border with
                // the same small-spacing radius.
                0 -> Modifier
                    .clip(RoundedCornerShape(LocalDimens.current.smallSpacing()))

                else -> Modifier
                    .border(
                        LocalDimens.current.borderWidth(),
                        ColorPaletteLocals.localColorPallet.current.borderColor(),
                        RoundedCornerShape(LocalDimens.current.smallSpacing())
                    )
            }
        )
        .clipRounded(LocalDimens.current)
        .background(
            color = when (mode) {
                0 -> Color.Transparent
                else -> {
                    // Selection is decided by index equality, so only the tab whose index equals
                    // selectedIndex gets the selected background.
                    if (index == selectedIndex) {
                        ColorPaletteLocals.localColorPallet.current.selectedBackgroundColor()
                    } else {
                        ColorPaletteLocals.localColorPallet.current.backgroundColor()
                    }
                }
            },
            shape = RoundedCornerShape(LocalDimens.current.smallSpacing())
        )
        .apply {
            // Because the Tab is emitted inside apply, it takes the full padded, clipped and
            // backgrounded chain as its modifier. Both content colours are textColor, so selection
            // shows through the background rather than the text colour.
            Tab(
                selected = index == selectedIndex,
                onClick = {
                    onClick(index)
                },
                selectedContentColor = textColor,
                unselectedContentColor = textColor,
                content = {
                    NewsTabItemContent(
                        columnInfo = columnInfo,
                        index = index,
                        selectedIndex = selectedIndex,
                        variant = mode
                    ).invoke(this)
                },
                modifier = this,
            )
        }
}
