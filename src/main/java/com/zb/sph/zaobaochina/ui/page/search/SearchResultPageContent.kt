/*
 * Supplies the composable body of each page in the search results pager. The page index picks the
 * search type, and together with the trimmed query and the category it builds a Search page
 * template for NewsListContentView. Each page gets its own NewsListViewModel, keyed by template
 * name, type name and category, so different tabs or categories never share list state. Item
 * clicks are passed up with the query, trigger and tabIndex fixed when the instance was built.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * Renders one pager page per search tab. The shared refreshing state follows whichever page last
 * reported its refresh flag. onResultLoaded is told of each tab's first page: the tab's index, the
 * search's total (0 when the page is empty), the query and the trigger.
 */
class SearchResultPageContent(val query: String?, val categoryId: Long?, val navBackStack: NavBackStack<NavKey>, val onItemClick: (String?, Any?, NewsSearchTigger, Int) -> Unit, val trigger: NewsSearchTigger, val tabIndex: Int, val refreshing: MutableState<Boolean>, val onResultLoaded: (Int, Int?, String?, NewsSearchTigger?) -> Unit) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Ties remembered values and effects to this page number, so pages never swap state.
        key(page) {
            val type = remember(page) {
                // Index 0 is Relevant and 1 is Latest; any other page index throws
                // IndexOutOfBoundsException.
                val tabTypes = listOf(NewsSearchType.Relevant, NewsSearchType.Latest)
                return@remember tabTypes[page]
            }
            val pageTemplateType = remember(type, query, categoryId) {
                val pageTemplateExtraParams = PageTemplateExtraParams(null, query?.trim(), categoryId, type, null, null, null, null, "SearchResultPage")
                return@remember PageTemplateType.Search(null, pageTemplateExtraParams)
            }
            // The key puts template name, type name and categoryId together with underscores; when
            // categoryId is null, the key ends in "_null".
            val newsListViewModelKey = pageTemplateType.name + "_" + type.name + "_" + categoryId
            val newsListViewModel = hiltViewModel<NewsListViewModel>(key = newsListViewModelKey)
            val pageRefreshing = newsListViewModel.getPageRefreshing()
            val articlesUiState = newsListViewModel.getUiState().collectAsStateWithLifecycle()
            val isRefreshing = pageRefreshing.value
            val list = articlesUiState.value.newsCardList
            // Runs again whenever the refresh flag or the card list changes, and copies the flag's
            // value at that moment into the shared state.
            LaunchedEffect(isRefreshing, list) {
                refreshing.value = pageRefreshing.value
            }
            // Only the first argument is used; clicks report the instance's tabIndex, while
            // onResultLoaded below reports the pager page.
            val onItemClickFun: (Any?, Any?, Any?) -> Unit = remember(onItemClick, query, trigger, tabIndex) {
                { item, _, _ -> onItemClick(query, item, trigger, tabIndex) }
            }
            NewsListContentView(rootNavBackStack = navBackStack, columnInfo = pageTemplateType,
                viewModel = newsListViewModel, reportViewFlag = false,
                onItemClick = onItemClickFun,
                // The list view model hands back only page 1 of a search, with the total in its extra data.
                parseAuthorInfoFromNewsDataList = { _, _, extra -> onResultLoaded(page, extra?.total ?: 0, query, trigger) })
        }
    }
}
