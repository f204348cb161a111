package com.zb.sph.zaobaochina.ui.page.article.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * Holds everything the author news list page body needs. Calling it inside a composition lays the
 * list out inside the scaffold's inner padding.
 */
class AuthorNewsListContent2(
    private val author: NewsAuthorInfo?,
    private val analyticsParams: HybridAnalyticsParamsInfo?,
    private val linkInfo: LinkInfo,
    private val viewModel: ArticleViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val uiState: State<UIState>,
    private val scrollOffset: MutableFloatState
) {

    /**
     * This must run inside a composition, because hiltViewModel and remember are composable calls.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            // 垂直向上排列
            verticalArrangement = Arrangement.Top,
            // 左对齐
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // responseId falls back to an empty string when the author or its feed is null.
            // nodeName is read from the current UI state, not from the constructor author. The
            // list view model below is keyed by author name, so each author gets its own instance.
            // All null names share one key ending in "null".
            val pageTemplateType: PageTemplateType = PageTemplateType.Byline(
                extraParams = PageTemplateExtraParams(
                    responseId = author?.feed ?: "",
                    nodeName = uiState.value.authorInfo?.name,
                    fromPage = "AuthorNewsListPage",
                    linkInfo = linkInfo,
                    sceneId = analyticsParams?.sceneId,
                )
            )
            // 显示作者新闻的内容列表
            NewsListContentView(
                modifier = Modifier.fillMaxSize(),
                backStack = backStack,
                pageTemplateType = pageTemplateType,
                listViewModel = hiltViewModel<NewsListViewModel>(key = "AuthorNewsListPage_${author?.name}"),
                parseAuthorInfoFromNewsDataList = remember(viewModel) {
                    // This is remembered per viewModel so the list receives the same bound
                    // reference on every recomposition, not a new one.
                    viewModel::parseAuthorInfoFromNewsDataList
                },
                updateScrollOffset = {
                    AuthorNewsListHeader(scrollOffset = scrollOffset, uiState = uiState)
                },
            )
        }
    }
}
