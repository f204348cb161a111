package com.zb.sph.zaobaochina.ui.page.article.detail

import app.analytics4.TrackingLabel
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.ui.widget.container.smartRefreshLayout
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

/**
 * 文章详情页内容，带下拉刷新
 */
@Composable
fun BoxScope.ArticleDetailContent2(
    viewModel: ArticleDetailViewModel,
    articleId: String,
    backStack: NavBackStack,
    detailViewModel: ArticleFragmentPageViewModel,
    pageIndex: Int,
    showTitle: Boolean,
    source: TrackingLabel,
    channelId: String,
    preNextArticles: Pair<NewsArticleListInfo, NewsArticleListInfo?>?,
    publishTime: Long?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onShare: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onCommentClick: (articleId: String) -> Unit,
    onScrollEvent: (scrollY: Int, scrollRange: Int) -> Unit,
    onRefresh: () -> Unit,
) {
    val swipeRefreshState = rememberUltraSwipeRefreshState()

    //使用创建时的时间戳
    val createdTime = remember { mutableLongStateOf(0L) }
    // Only pull-to-refresh is active. The onRefresh parameter is handed to the body and is not
    // what the pull gesture calls.
    smartRefreshLayout(
        modifier = Modifier.fillMaxSize(),
        refreshState = swipeRefreshState,
        onRefresh = remember(swipeRefreshState, viewModel, articleId) {
            {
                // The lambda is remembered on the refresh state, view model and article id, so a
                // new id gives a new callback that requests that id. Raising isRefreshing before
                // the request keeps the indicator shown until the success branch lowers it.
                swipeRefreshState.isRefreshing = true
                viewModel.requestArticleDetail(articleId = articleId)
                // createdTime starts at 0 and is stamped only here, so the body receives 0 until
                // the first pull-to-refresh. The stamp is taken after the request is started.
                createdTime.longValue = System.currentTimeMillis()
            }
        },
        refreshEnabled = true,
        loadMoreEnabled = false,
    ) { boxScope ->
        // 业务状态判断
        boxScope.handleUiState(
            handler = viewModel,
            uiState = viewModel.uiState,
            successContent = { articleInfo, isHideLoading ->
                // 成功时显示正文
                if (!isHideLoading) {
                    // The indicator is lowered only when the success state is not hiding loading.
                    // Otherwise it stays as it was.
                    swipeRefreshState.isRefreshing = false
                }

                AppAnimatedTransition(
                    targetState = !articleInfo.title.isNullOrBlank()
                ) { state ->
                    if (state) {
                        // The body renders only when the title is non-blank. A success state whose
                        // title is null or blank shows nothing inside the transition.
                        ArticleDetailBody(
                            backStack = backStack,
                            viewModel = viewModel,
                            detailViewModel = detailViewModel,
                            pageIndex = pageIndex,
                            showTitle = showTitle,
                            source = source,
                            channelId = channelId,
                            preNextArticles = preNextArticles,
                            publishTime = publishTime,
                            swipeRefreshState = swipeRefreshState,
                            articleId = articleId,
                            onBack = onBack,
                            onRetry = onRetry,
                            onShare = onShare,
                            onLinkClick = onLinkClick,
                            onCommentClick = onCommentClick,
                            onScrollEvent = onScrollEvent,
                            onRefresh = onRefresh,
                            createdTime = createdTime.longValue,
                        )
                    }
                }
            }
        )
    }
}
