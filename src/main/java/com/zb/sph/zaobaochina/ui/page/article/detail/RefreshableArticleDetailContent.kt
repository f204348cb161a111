/*
 * Renders the article detail body inside a pull-to-refresh container, with refresh on and
 * load-more off. A pull is handled by ArticleDetailStateCheck, built from the swipe state, the
 * article view model and the id. Every other parameter passes unchanged to ArticleDetailBody, with
 * viewModel sent as articleViewModel. The BoxScope receiver means this must be called from inside
 * a Box.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayout
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection

/**
 * 文章详情页内容，带下拉刷新
 */
@Composable
fun BoxScope.RefreshableArticleDetailContent(
    viewModel: ArticleDetailViewModel,
    articleId: String,
    backStack: NavBackStack<NavKey>,
    detailViewModel: ArticleFragmentPageViewModel,
    onTouchActiveChange: (Boolean) -> Unit,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    onWebCustomViewDetached: () -> Unit,
    pageState: ArticlePageState? = null,
    preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?> = Pair(null, null),
    requestPreviousArticle: () -> Unit = {},
    requestNextArticle: () -> Unit = {},
    isPagerVisible: Boolean = true,
) {
    // Remembered across recompositions. The same state object goes both to the layout and to the
    // refresh check, so the check works on the indicator the layout shows.
    val swipeRefreshState = rememberUltraSwipeRefreshState()
    SmartRefreshLayout(
        modifier = Modifier.fillMaxSize(),
        state = swipeRefreshState,
        // Remembered on the refresh state, view model and article id, so a new id gives a new
        // callback that requests that id; the indicator shows until the request ends.
        onRefresh = remember(swipeRefreshState, viewModel, articleId) {
            // Built only when a remember key changes, not on each pull. Every pull for the same id
            // reuses this instance.
            val refresh = ArticleDetailStateCheck(swipeRefreshState, viewModel, articleId)
            // The callback discards whatever invoke returns and always yields Unit.
            return@remember { refresh.invoke(); Unit }
        },
        refreshEnabled = true,
        loadMoreEnabled = false,
    ) {
        // Content slot of the refresh container. When the caller passes nothing, the defaults flow
        // through unchanged: no page state, no neighbouring articles, no-op previous and next
        // requests, and a visible pager.
        ArticleDetailBody(
            backStack = backStack,
            detailViewModel = detailViewModel,
            onTouchActiveChange = onTouchActiveChange,
            onHorizontalPagerScroll = onHorizontalPagerScroll,
            onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
            onWebCustomViewAttached = onWebCustomViewAttached,
            onWebCustomViewDetached = onWebCustomViewDetached,
            pageState = pageState,
            articleViewModel = viewModel,
            preNextArticle = preNextArticle,
            requestPreviousArticle = requestPreviousArticle,
            requestNextArticle = requestNextArticle,
            isPagerVisible = isPagerVisible,
        )
    }
}
