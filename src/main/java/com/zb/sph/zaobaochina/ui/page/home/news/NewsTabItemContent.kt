/*
 * Draws one tab of a news column tab row, with an optional icon and an optional label. The tab
 * counts as selected only when index equals selectedIndex. The column's display style decides what
 * is drawn: Title shows only the label, Image shows only the icon, and any other style shows the
 * icon followed by the label. Selection changes the icon URL, the text color and the font weight.
 * Selection and variant together choose the typography type.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalPalette
import app.theme.LocalUiUseDarkTheme

/**
 * index and selectedIndex are used only to compare for selection. variant is checked only against
 * 0, so every non-zero value styles the tab the same way.
 */
class NewsTabItemContent(
    private val columnInfo: NewsColumnInfo,
    private val index: Int,
    private val selectedIndex: Int,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        val typographyScaleType = LocalTypographyScaleType.current
        val dimens = LocalDimens.current
        val verticalPadding = dimens.tabVerticalPadding
        Row(
            modifier = Modifier
                .padding(horizontal = dimens.tabHorizontalPadding, vertical = verticalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val darkTheme = LocalUiUseDarkTheme.current
            // The same painter serves as placeholder, error and fallback image. An icon that is
            // loading, fails to load or has a null model shows the default menu drawable that
            // matches the current theme.
            val placeholder = rememberImagePlaceholderPainter(
                light = R.drawable.ic_menu_default,
                dark = R.drawable.ic_menu_default_night,
            )
            val displayStyle = columnInfo.displayStyle
            if (displayStyle != NewsColumnInfo.DisplayStyle.Title) {
                // Image-style tabs use their own end padding. All other icon-bearing styles use
                // tabIconEndPadding.
                val iconEndPadding = if (displayStyle == NewsColumnInfo.DisplayStyle.Image) {
                    LocalDimens.current.tabImageIconEndPadding
                } else {
                    LocalDimens.current.tabIconEndPadding
                }
                // For Image style only the height is fixed. With ContentScale.FillHeight and
                // wrapContentWidth, the width follows the image's aspect ratio. Other styles get a
                // square of tabIconSize.
                val iconSizeModifier = if (displayStyle == NewsColumnInfo.DisplayStyle.Image) {
                    Modifier.height(LocalDimens.current.tabIconSize)
                } else {
                    Modifier.size(LocalDimens.current.tabIconSize)
                }
                // When no icons are available, no image is composed at all, not even the
                // placeholder. For an Image-style tab the row then holds only its padding.
                if (columnInfo.isIconsAvailable()) {
                    // The URL depends on the theme and on selection, so switching either one loads
                    // a different image.
                    AsyncImage(
                        modifier = Modifier
                            .padding(end = iconEndPadding)
                            .then(iconSizeModifier)
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        model = columnInfo.menuImgUrl(darkTheme, index == selectedIndex),
                        contentDescription = null,
                        placeholder = placeholder,
                        error = placeholder,
                        fallback = placeholder,
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }

            // The label is drawn for Title and every other non-Image style. A null column name is
            // shown as an empty string.
            if (displayStyle != NewsColumnInfo.DisplayStyle.Image) {
                ZbText(
                    modifier = Modifier,
                    type = if (variant == 0) {
                        // With variant 0, the selected tab uses Label7 and the others use Label8.
                        // With any other variant every tab uses Label2. For example, variant 1
                        // gives Label2 whether the tab is selected or not.
                        when (index == selectedIndex) {
                            false -> TypographyType.Label8
                            else -> TypographyType.Label7
                        }
                    } else {
                        TypographyType.Label2
                    },
                    // Tab labels sit in a fixed-height row, so the reader's text size is capped at medium.
                    scaleType = TypographyScaleType.clampToMedium(typographyScaleType),
                    text = columnInfo.name ?: "",
                    color = when (index == selectedIndex) {
                        // Selection also switches the palette text color between the selected and
                        // unselected tab colors.
                        false -> LocalPalette.current.unselectedTabText
                        else -> LocalPalette.current.selectedTabText
                    },
                    maxLines = 1,
                    fontWeight = when (index == selectedIndex) {
                        // Selected tabs use Medium weight and the others use Normal, whatever the
                        // variant.
                        false -> FontWeight.Normal
                        else -> FontWeight.Medium
                    },
                )
            }
        }
    }
}
