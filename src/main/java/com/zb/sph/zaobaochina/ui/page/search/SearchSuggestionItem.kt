/*
 * Draws one autocomplete suggestion row for a lazy list: a theme-dependent search icon, then the
 * suggestion headline with the search keywords passed to a highlighter, then a divider below. The
 * instance captures the suggestion list, the keywords and the click callback. invoke is called
 * with an index into that list, and a tap reports both the index and the item.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import dimens.LocalDimens
import highlight.KeywordHighlighter
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals

class SearchSuggestionItem(private val items: List<NewsSearchAutoCompleteInfo>, private val searchKeywords: List<String>, private val onNewsItemClick: Function2<Int, NewsSearchAutoCompleteInfo, Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size; any larger value throws IndexOutOfBoundsException.
        val item = items[index]
        // Sizes, colours and the dark-theme flag come from composition locals, so the row follows
        // the theme it is placed in.
        val dimens = LocalDimens.current
        val colorPalette = ColorPaletteLocals.localColorPallet.current
        val isDarkMode = DarkThemeLocals.LocalUiUseDarkTheme.current

        // singleClickable is applied before padding, so the padded area is tappable as well.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .singleClickable (onClick = { onNewsItemClick(index, item) })
                .padding(
                    horizontal = dimens.horizontalPadding,
                    vertical = dimens.verticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding is applied after size, so it shrinks the drawn icon inside the fixed icon
            // size. The icon is pinned to the top of the row.
            Image(
                imageVector = ImageVector.vectorResource(if (isDarkMode) R.drawable.ic_search_item_search_bar_night else R.drawable.ic_search_item_search_bar),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .size(dimens.iconSize)
                    .padding(dimens.iconPadding)
            )

            // A null headline becomes an empty string, so the row shows no text but still takes
            // clicks.
            val fullText = (item.headline ?: "")
            // The headline is appended once as plain text. Then KeywordHighlighter's
            // appendHighlighted runs in the same builder with that text, the keywords and a bold
            // highlight style.
            val highLightText = buildAnnotatedString {
                append(fullText)
                with(KeywordHighlighter) {
                    appendHighlighted(fullText, searchKeywords, SpanStyle(color = colorPalette.highlightColor, fontWeight = FontWeight.Bold))
                }
            }

            // The text is limited to one line with an ellipsis, so long headlines are cut at the
            // end.
            ZbAnnotatedText(
                modifier = Modifier
                    .padding(start = dimens.startPadding)
                    .fillMaxWidth(),
                type = TypographyType.Body2,
                text = highLightText,
                color = colorPalette.textColor,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The divider sits outside the Row, after it in the same item, with the same horizontal
        // inset as the row content.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = dimens.horizontalPadding, vertical = 0.dp)
                .fillMaxWidth(),
            thickness = dimens.dividerThickness,
            color = colorPalette.dividerColor
        )
    }
}
