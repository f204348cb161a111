/*
 * Composes one page of the article-detail pager and wires the shared pager, caches and view models
 * into ArticleFragmentPage. Pages within two of the current page get a delayed trigger that
 * rebuilds the page subtree through key(). A per-page ArticleFragmentPageViewModel is fetched
 * under a key built from the article's documentId and index. An analytics source label is resolved
 * once per page index into sourceCache, and the previous and next callbacks write their label
 * there before animating the scroll, so the destination page reads it. pageTypeMap and
 * selectedPage reach the caller through the updateType and scroll callbacks.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics3.StatisticsTracker
import app.theme.LocalColorPallet
import app.analytics4.GenericTrackingLabel
import app.analytics4.ListingTrackingLabel
import app.analytics4.NextArticleTrackingLabel
import app.analytics4.PreviousArticleTrackingLabel
import app.analytics4.TrackingLabel

/**
 * Holds no state of its own; the State parameters are read inside invoke, so changes to uiState,
 * currentPageState, bannerVisible or fromState recompose the page.
 */
class ArticleDetailsPageContent(
    val pagerState: PagerState,
    val pageIndex: Int,
    val analyticsParams: HybridAnalyticsParamsInfo?,
    val sourceCache: SnapshotStateMap<Int, TrackingLabel?>,
    val articleViewModel: ArticleDetailViewModel,
    val backStack: NavBackStack<NavKey>,
    val publishTime: Long?,
    val coroutineScope: CoroutineScope,
    val uiState: State<ArticleUiState>,
    val ownerProvider: State<ActivityViewModelStoreOwner>,
    val fromState: MutableState<Pair<NewsArticleListInfo?, NewsArticleListInfo?>>,
    val currentPageState: State<Int>,
    val bannerVisible: State<Boolean>,
    val defaultFrom: StatisticsTracker,
    val pageStates: State<List<NewsArticleListInfo>?>,
    val pageTypeMap: SnapshotStateMap<Int, Boolean>,
    val selectedPage: MutableIntState,
) {

    @Composable
    operator fun invoke() {
        // 判断当前页面是否在预加载范围内（当前页±2范围）
        val shouldPreloadPage = pageIndex in (pagerState.currentPage - 2..pagerState.currentPage + 2)
        // 使用 rememberSaveable 确保触发器在页面重建时仍然有效
        var reloadTrigger by rememberSaveable { mutableIntStateOf(0) }
        // With currentPage 5 the window is 3..7. When page 7 enters it, the effect waits a second
        // and increments the trigger once, and a change to false does nothing. Each later re-entry
        // adds another increment and another rebuild.
        LaunchedEffect(shouldPreloadPage) {
            if (shouldPreloadPage) {
                // 注意：LaunchedEffect 的 key 变化时会自动取消之前的任务，无需额外处理
                delay(1000)
                // 更新触发器值，触发 key() 重新创建
                reloadTrigger++
            }
        }

        // 获取当前页面的文章信息和 documentId
        val currentArticle = (uiState.value.articleInfoList.getOrNull(pageIndex))
        // documentId is null while the list has no entry for this index, which gives a key like
        // ArticlePager_default_3; once the article loads, the key includes its id and a different
        // view model instance is returned.
        val articleType = currentArticle?.documentId
        // 使用 remember 优化 key，只有在参数变化时才重新计算
        val pageKey = remember(pageIndex, articleType) {
            "ArticlePager_${articleType ?: "default"}_$pageIndex"
        }
        // Uses the composition's local store owner when there is one, otherwise the activity
        // owner. It is fetched outside key(reloadTrigger), so a rebuild keeps the same view model.
        val pageVm = hiltViewModel<ArticleFragmentPageViewModel>(
            viewModelStoreOwner = LocalViewModelStoreOwner.current ?: ownerProvider.value,
            key = pageKey
        )
        // reloadTrigger 变化时 key() 重新创建页面
        key(reloadTrigger) {
            // Everything inside, including its remembered callbacks, is discarded and recreated
            // whenever reloadTrigger changes.
            ArticleFragmentPage(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalColorPallet.current.background),
                backStack = backStack,
                visible = bannerVisible.value,
                articleDetailViewmodel = articleViewModel,
                viewModel = pageVm,
                currentIndex = pageIndex,
                fromLabel = sourceCache.getOrPut(pageIndex) {
                    // getOrPut also recomputes when the stored value is null, so only a non-null
                    // label stays fixed per index, and a null result ends as ListingTrackingLabel.
                    // Known raw values map to their singleton labels, and any other non-null text
                    // becomes a GenericTrackingLabel.
                    when (val from = analyticsParams?.from ?: defaultFrom.clickReference) {
                        ListingTrackingLabel.INSTANCE.value -> ListingTrackingLabel.INSTANCE
                        PreviousArticleTrackingLabel.INSTANCE.value -> PreviousArticleTrackingLabel.INSTANCE
                        NextArticleTrackingLabel.INSTANCE.value -> NextArticleTrackingLabel.INSTANCE
                        else -> from?.let { GenericTrackingLabel(it) }
                    }
                } ?: ListingTrackingLabel.INSTANCE,
                analyticsPair = fromState.value,
                sceneId = if (pageIndex != currentPageState.value || analyticsParams == null) null else analyticsParams.sceneId,
                publishTime = publishTime,
                requestPreviousArticle = remember(coroutineScope, pagerState) {
                    {
                        // currentPage is read when the callback runs, not when it was remembered;
                        // on page 0 or with no page list nothing happens.
                        val currentPage = pagerState.currentPage
                        (if (currentPage != 0 && pageStates.value != null) pageStates.value?.getOrNull(currentPage - 1) else null)?.let {
                            coroutineScope.launch {
                                // Storing the label before scrolling replaces whatever was cached
                                // for that index, so the destination page gets
                                // PreviousArticleTrackingLabel as its source.
                                sourceCache[currentPage - 1] = PreviousArticleTrackingLabel.INSTANCE
                                pagerState.animateScrollToPage(currentPage - 1)
                            }
                        }
                    }
                },
                requestNextArticle = remember(coroutineScope, pagerState) {
                    {
                        // The bound check stops at the last page: with 10 pages and currentPage 9,
                        // 10 is not below 10, so no scroll starts.
                        val currentPage = pagerState.currentPage
                        (if (currentPage + 1 < pageStates.value.orEmpty().size && pageStates.value != null) pageStates.value?.getOrNull(currentPage + 1) else null)?.let {
                            coroutineScope.launch {
                                sourceCache[currentPage + 1] = NextArticleTrackingLabel.INSTANCE
                                pagerState.animateScrollToPage(currentPage + 1)
                            }
                        }
                    }
                },
                onWebCustomViewAttached = articleViewModel::setWebCustomViewAndCallback,
                onWebCustomViewDetached = articleViewModel::releaseWebCustomViewAndCallback,
                updateType = remember(pageIndex) {
                    { type: Boolean ->
                        pageTypeMap[pageIndex] = type
                    }
                },
                // A horizontal drag the web view cannot use moves the pager; selectedPage keeps
                // the page the drag started on until the release settles it.
                onHorizontalPagerScroll = remember(coroutineScope, pagerState) {
                    // Both scroll callbacks share selectedPage and differ only in the final
                    // argument, 0 here and 1 for the scroll end.
                    PagerScrollCallback(coroutineScope, pagerState, selectedPage, 0)
                },
                onHorizontalPagerScrollEnd = remember(coroutineScope, pagerState) {
                    PagerScrollCallback(coroutineScope, pagerState, selectedPage, 1)
                }
            )
        }
    }
}
