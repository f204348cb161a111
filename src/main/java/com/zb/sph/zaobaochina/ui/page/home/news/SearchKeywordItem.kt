/*
 * Renders one search keyword as a lazy-list item, taking the keyword by index from a list fixed at
 * construction and placing it in a row slot of fixed height.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.clampToMedium
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import dimens.LocalDimens
import app.theme.ThemeColors

class SearchKeywordItem(
    private val rowScope: RowScope,
    private val keywords: List<NewsSearchKeywordsInfo>,
    private val colors: ThemeColors,
    private val typographyScale: TypographyScaleType,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // weight exists only inside RowScope, so the modifier is built in the captured row scope
        // and not the LazyItemScope passed in; the item claims weight 1 of the row's spare width.
        val modifier: Modifier = with(rowScope) {
            Modifier
                .height(LocalDimens.current.searchKeywordHeight())
                .weight(1f)
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.CenterStart,
        ) {
            // An index past the end of the list shows empty text instead of throwing; for example,
            // index 3 with three keywords shows an empty string.
            ZbText(
                modifier = Modifier,
                type = TypographyType.Body2,
                scaleType = TypographyScaleType.clampToMedium(typographyScale),
                text = keywords.getOrNull(index)?.keyword.orEmpty(),
                // The rolling keywords stand in the search bar as its hint.
                color = colors.hintTextColor,
                maxLines = 1,
            )
        }
    }
}
