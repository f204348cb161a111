/*
 * Holds two function objects for the news tab screen: one turns a column id into a pager scroll,
 * acting only on the column named "话题", and the other fills a lazy list with one keyword item per
 * option.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import app.theme.ThemeColors as AppColors
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TempLambda1(
    private val column: NewsColumnInfo?,
    private val viewModel: HomeViewModel2,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (String?) -> Unit {

    override fun invoke(columnId: String?) {
        // A null column also fails this check, since its name is then null, so nothing scrolls.
        if (column?.name != "话题") {
            return
        }
        // An empty or null id falls back to tab 0; otherwise the second value of findTabIndices is
        // used, and a null there also gives 0, so a missing match scrolls to the first tab.
        val tabIndex = when {
            columnId.isNullOrEmpty() -> 0
            else -> (viewModel.uiState.value as UIState).findTabIndices(columnId).second ?: 0
        }
        // scrollToPage is a suspend call, so it runs in a coroutine on the given scope, and invoke
        // returns before the scroll finishes.
        scope.launch {
            pagerState.scrollToPage(tabIndex)
        }
    }
}

class TypographyScaleListLambda(
    private val options: List<*>,
    private val rowScope: RowScope,
    private val colors: AppColors,
    private val scaleType: TypographyScaleType,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Adds one lazy item per option, in list order; an empty list adds none.
        // The options are the rolling hot keywords; each row is one keyword cell.
        @Suppress("UNCHECKED_CAST")
        val keywords = options as List<NewsSearchKeywordsInfo>
        listScope.items(
            count = options.size,
            itemContent = SearchKeywordItem(rowScope, keywords, colors, scaleType),
        )
    }
}
