/*
 * Renders the search page's keyword panel: an optional history section above a hot-keyword
 * section, inside one vertically scrolling column. SearchWordView passes each list to a section
 * composable, which shows its title and a row-capped FlowRow only when its list is non-empty. Both
 * sections hand item rendering to SearchWordFlowContent, which picks a chip or a plain text item
 * by SearchWordType. Clicks travel back up as the keyword text plus its zero-based index in the
 * list. Each section's visibility change is reported through its own callback, while colors come
 * from the palette and dark-theme locals and sizes from LocalDimens.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.util.fastForEachIndexed

import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import app.theme.ColorPaletteLocals
import app.theme.LocalUiUseDarkTheme
import dimens.LocalDimens

/**
 * Hosts both sections. The history section is left out entirely when its list is null or empty.
 * The hot section is always composed and decides for itself whether to draw anything.
 */
@Composable
internal fun SearchWordView(
    hotKeywords: List<NewsSearchKeywordsInfo>?,
    historyKeywords: List<NewsSearchKeywordsInfo>?,
    onClearKeywordHistory: () -> Unit,
    onHotKeywordClick: (keyword: String, position: Int) -> Unit,
    onHistoryKeywordClick: (keyword: String, position: Int) -> Unit,
    onKeywordHotVisibilityChange: (NewsSearchKeywordsInfo) -> Unit,
    onKeywordHistoryVisibilityChange: (NewsSearchKeywordsInfo) -> Unit,
    onHistoryKeywordTitleVisibilityChange: () -> Unit,
    onHotKeywordTitleVisibilityChange: () -> Unit,
) {
    PageTimingTracker(
        pageName = "NewsSearchPage-SearchWordView",
        screenId = "NewsSearchPage-SearchWordView",
    )

    val ui = LocalDimens.current
    val colors = ColorPaletteLocals.current
    val backgroundColor = colors.pageBackground
    // Background comes before verticalScroll, so the page color fills the whole viewport rather
    // than moving with the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = backgroundColor,
            )
            .verticalScroll(
                rememberScrollState()
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isNullOrEmpty also smart-casts historyKeywords to non-null for the call below. Skipping
        // the section removes its top spacing and its visibility callback along with it.
        if (!historyKeywords.isNullOrEmpty()) {
            HistorySearchView(
                modifier = Modifier
                    .padding(
                        start = ui.pageHorizontalPadding,
                        top = ui.sectionSpacing,
                        end = ui.pageHorizontalPadding,
                    )
                    .onVisibilityChanged {
                        // The Boolean that onVisibilityChanged passes is not read, so this
                        // callback runs on every visibility change of the whole history section,
                        // both when it appears and when it leaves view.
                        onHistoryKeywordTitleVisibilityChange()
                    },
                list = historyKeywords,
                onClearHistory = onClearKeywordHistory,
                onKeywordClick = onHistoryKeywordClick
            )
        }

        // Composed even when hotKeywords is null or empty. In that case the inner Column draws
        // nothing, but its sectionSpacing top padding still takes vertical space.
        HotWordSearchView(
            modifier = Modifier
                .padding(
                    start = ui.pageHorizontalPadding,
                    top = ui.sectionSpacing,
                    end = ui.pageHorizontalPadding,
                )
                .onVisibilityChanged {
                    onHotKeywordTitleVisibilityChange()
                },
            list = hotKeywords,
            onKeywordClick = onHotKeywordClick,
        )
    }
}

@Composable
private fun HotWordSearchView(
    modifier: Modifier,
    list: List<NewsSearchKeywordsInfo>?,
    onKeywordClick: (keyword: String, position: Int) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no hot keywords the title is hidden as well, so an empty section never shows a lone
        // heading.
        if (!list.isNullOrEmpty()) {
            val ui = LocalDimens.current
            val useDarkTheme = LocalUiUseDarkTheme.current
            ZbText(
                text = stringResource(R.string.news_search_page_hot_search_title),
                color = colorResource(if (useDarkTheme) R.color.news_search_page_sub_title_text_color_night else R.color.news_search_page_sub_title_text_color),
                type = TypographyType.SubHeader2,
            )

            HotWordFlowLayout(
                modifier = Modifier.padding(
                    top = ui.titleContentSpacing,
                ),
                list = list,
                onKeywordClick = onKeywordClick,
            )
        }
    }
}

/**
 * maxLines defaults to 6 and the only caller does not override it, so keywords that would need a
 * seventh row are not laid out. The gap between chips and the gap between rows are both
 * keywordSpacing.
 */
@Composable
private fun HotWordFlowLayout(
    modifier: Modifier,
    list: List<NewsSearchKeywordsInfo>?,
    maxLines: Int = 6,
    onKeywordClick: (keyword: String, position: Int) -> Unit,
) {
    val ui = LocalDimens.current
    // The CenterVertically alignment only has an effect when the FlowRow is given more height than
    // its rows need.
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = ui.keywordSpacing,
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = ui.keywordSpacing,
            alignment = Alignment.CenterVertically
        ),
        maxLines = maxLines,
    ) {
        SearchWordFlowContent(
            type = SearchWordType.Hot,
            list = list,
            onKeywordClick = onKeywordClick
        )
    }
}

@Composable
private fun HistorySearchView(
    modifier: Modifier,
    list: List<NewsSearchKeywordsInfo>?,
    onClearHistory: () -> Unit,
    onKeywordClick: (keyword: String, position: Int) -> Unit,
) {
    // Modifier.then(modifier) puts the caller's padding and visibility modifier ahead of
    // fillMaxWidth, so the width fill happens inside that padding.
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!list.isNullOrEmpty()) {
            val useDarkTheme = LocalUiUseDarkTheme.current
            val ui = LocalDimens.current
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.news_search_page_history_search_title),
                    color = colorResource(if (useDarkTheme) R.color.news_search_page_sub_title_text_color_night else R.color.news_search_page_sub_title_text_color),
                    fontSize = ui.subTitleTextSize,
                )

                // The weighted spacer takes all leftover width, pushing the clear icon to the
                // row's end edge.
                Spacer(modifier = Modifier.weight(1f))
                // Modifier order matters here. size makes the tap area clearIconSize, and clip
                // makes anything drawn by later modifiers circular. padding comes last, so the
                // vector is drawn inset by clearIconPadding inside that tap area. With a null
                // contentDescription, the icon has no spoken label.
                Image(
                    imageVector = ImageVector.vectorResource(id = if (useDarkTheme) R.drawable.ic_news_search_clear_history_night else R.drawable.ic_news_search_clear_history),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(ui.clearIconSize)
                        .clip(CircleShape)
                        .singleClickable(onClick = onClearHistory)
                        .padding(all = ui.clearIconPadding)
                ,
                )
            }

            // Uses the same six-row cap and keywordSpacing as the hot list, so history items past
            // the sixth row are not laid out.
            FlowRow(
                modifier = Modifier
                    .padding(top = ui.titleContentSpacing)
                    .fillMaxWidth()
                ,
                horizontalArrangement = Arrangement.spacedBy(
                    space = ui.keywordSpacing,
                ),
                verticalArrangement = Arrangement.spacedBy(
                    space = ui.keywordSpacing,
                    alignment = Alignment.CenterVertically
                ),
                maxLines = 6,
            ) {
                SearchWordFlowContent(
                    type = SearchWordType.History,
                    list = list,
                    onKeywordClick = onKeywordClick
                )
            }
        }
    }
}

/**
 * Declared on FlowRowScope so each item it emits becomes a direct child of the enclosing FlowRow.
 * A position is the zero-based index in list, so tapping the third keyword reports 2. A null list
 * emits nothing.
 */
@Composable
private fun FlowRowScope.SearchWordFlowContent(
    type: SearchWordType,
    list: List<NewsSearchKeywordsInfo>?,
    onKeywordClick: (keyword: String, position: Int) -> Unit
) {
    list?.fastForEachIndexed { index, info ->
        var content by remember(info) {
            mutableStateOf<@Composable () -> Unit>({})
        }
        // The state is keyed on info, but this when reassigns content on every pass. As a result,
        // the lambda invoked below always captures the current type, info and index.
        when(type) {
            SearchWordType.Hot -> {
                // The chip hands back the info it was built with. A null keyword is reported as
                // empty text, never as null.
                content = {
                    HotWordChip(
                        info = info,
                        onClick = { keyword ->
                            onKeywordClick(keyword.keyword.orEmpty(), index)
                        }
                    )
                }
            }
            // History items use plain text instead of a chip, but report clicks the same way:
            // keyword text plus index.
            SearchWordType.History -> {
                content = {
                    HotWordHistoryTextView(
                        info = info,
                        onClick = { keyword ->
                            onKeywordClick(keyword.keyword.orEmpty(), index)
                        }
                    )
                }
            }
        }
        // The item looks the same in every theme; any per-theme difference comes from the chip's
        // own color lookups.
        content()
    }
}

/**
 * The item is clickable only across the text's own bounds, since no padding surrounds it. Its
 * color follows LocalUiUseDarkTheme each time it is composed.
 */
@Composable
private fun HotWordHistoryTextView(
    info: NewsSearchKeywordsInfo,
    onClick: (NewsSearchKeywordsInfo) -> Unit,
) {
    val ui = LocalDimens.current
    ZbText(
        text = info.keyword.orEmpty(),
        color = colorResource(
            if (LocalUiUseDarkTheme.current) R.color.news_search_history_word_text_color_night else R.color.news_search_history_word_text_color
        ),
        type = TypographyType.SubHeader1,
        modifier = Modifier.clickable(
            onClick = {
                onClick(info)
            }
        ),
    )
}

/**
 * clip comes before background and clickable, so both the fill and the press feedback follow the
 * rounded corners. padding is last, so the text sits inset inside the colored area, using
 * keywordSpacing horizontally and chipVerticalPadding vertically. A keyword too long for one line
 * is cut off with an ellipsis.
 */
@Composable
private fun HotWordChip(
    info: NewsSearchKeywordsInfo,
    onClick: (NewsSearchKeywordsInfo) -> Unit,
) {
    val ui = LocalDimens.current
    val colors = ColorPaletteLocals.current
    ZbText(
        text = info.keyword.orEmpty(),
        color = colors.chipTextColor,
        type = TypographyType.Label2,
        modifier = Modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(ui.chipCornerRadius))
            .background(colors.chipBackground)
            .clickable(
                onClick = {
                    onClick(info)
                }
            )
            .padding(
                horizontal = ui.keywordSpacing,
                vertical = ui.chipVerticalPadding,
            )
        ,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Because the type is sealed, the when in SearchWordFlowContent must cover every case. Adding a
 * type here fails to compile until that when gets a matching branch.
 */
private sealed interface SearchWordType {
    data object Hot: SearchWordType
    data object History: SearchWordType
}
