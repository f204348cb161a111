/*
 * Builds the page content for the hot-rank pager. For each page index it looks up the hot-rank
 * column's sub-columns in the app config and records page timing while that page is current. It
 * then shows a news list driven by a NewsListViewModel scoped to that tab. Titles and sub-columns
 * are matched by index, so titles must have at least as many entries as there are sub-columns.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.data.news.list.isHotRankPage
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * This is a plain function that returns a composable lambda, so each call produces a new lambda
 * for the pager to invoke per page.
 */
fun HomeHotRankPageContent(
    titles: List<String>,
    rootNavBackStack: NavBackStack<NavKey>,
    pagerState: PagerState
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    // The ranking tabs are the sub-columns of the hot-rank column in the stored column list.
    val appConfig = LocalAppGlobalConfig.current
    val infos = remember(appConfig) {
        // If no column list is stored or no column is the hot-rank one, the result is empty and
        // every page renders nothing.
        appConfig.loadAppNewsColumnInfos()?.firstOrNull { it.isHotRankPage }?.children.orEmpty()
    }
    if (page >= 0 && page < infos.size) {
        // The remembered value is keyed on page only, so it is read once for each page slot.
        val currentInfo = remember(page) { infos[page] }
        // 检查是否当前页面
        val isCurrentPage by remember {
            // Wrapping the comparison in derivedStateOf means this page recomposes only when it
            // becomes, or stops being, the current page, not on every page change.
            derivedStateOf {
                pagerState.currentPage == page
            }
        }
        if (isCurrentPage) {
            // A titles list shorter than infos would throw here. For example, page 3 with only
            // three titles is out of range.
            val titlePage = titles[page]
            PageTimingTracker(true, titlePage, "HomeHotRankPage")
        }
        val modifier = Modifier.applyTestTag("list_view_for_${titles[page]}")
        val newsListViewModel = hiltViewModel<NewsListViewModel>(
            key = "HotRankViewModel_${page}_${titles[page]}")
        NewsListContentView(
            modifier = modifier,
            rootNavBackStack = rootNavBackStack,
            columnInfo = PageTemplateType.HotRank(
                currentInfo,
                PageTemplateExtraParams(infos[page].feed)
            ),
            viewModel = newsListViewModel,
        )
    }
}
