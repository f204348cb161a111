/*
 * Lays out a swipeable pager of article details built from ArticleUiState.articleInfoList, and
 * shows a placeholder when the list is empty. The starting page comes from looking up articleId,
 * clamped to the list bounds. Several maps and states are shared by every page: the per-page view
 * model store cache, the source labels, the swipe-holding flags and the previous/next article
 * pair. Launched effects keep these in step with the current page and with audio playback state.
 * Each page renders through ArticleDetailsPageContent, which receives all of these shared states.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.snapshotFlow
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet as LocalAppColors
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import com.zb.sph.zaobaochina.utils.view.applyTabletDisplayIfNecessary
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import app.analytics3.StatisticsTracker
import app.analytics4.TrackingLabel
import kotlin.math.max
import kotlin.ranges.coerceIn

/**
 * Composes the article pager from the view model's UI state. Invoking it with the scaffold padding
 * shows either the empty placeholder or the pager.
 */
class ArticleDetailsContent(
    private val viewModel: ArticleDetailViewModel,
    private val uiState: State<ArticleUiState>,
    private val articleId: String?,
    private val activity: Activity?,
    private val analyticsParams: HybridAnalyticsParamsInfo?,
    private val backStack: NavBackStack<NavKey>,
    private val callbacks: StatisticsTracker,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Remembered once, so later recompositions read the same derived state. The lookup result
        // is cast to Int.
        val targetIndexState =
            remember { derivedStateOf { ArticleIndexFinder(uiState, articleId).invoke() as Int } }
        val totalPagesState =
            remember { derivedStateOf { uiState.value.articleInfoList.size } }
        // An empty list returns here, before any pager state is remembered, so the pager and its
        // effects only exist while there is at least one article.
        if (totalPagesState.value <= 0) {
            DataHandlePlaceHolderView(
                modifier = Modifier.padding(innerPadding).fillMaxSize(),
                imageRes = R.drawable.ic_data_search_no_result,
                text = AnnotatedString(stringResource(R.string.view_default_load_none_data)),
                ratioSpec = "H,240:181",
                textColor = LocalAppColors.current.hintTextColor,
                heightFraction = 0.35f,
                onViewClick = null,
            )
            return
        }
        // The clamp keeps the start page valid. Example: a target of 7 with 5 pages gives 4, and a
        // target of -1 gives 0.
        val initialIndex = (targetIndexState.value as Number).toInt().coerceIn(
            0,
            max(0, totalPagesState.value - 1)
        )
        // initialPage is used only when the pager state is first created. The page-count lambda
        // reads totalPagesState, so the pager follows later changes in list size.
        val pagerState =
            rememberPagerState(initialPage = initialIndex) { totalPagesState.value }
        val coroutineScope = rememberCoroutineScope()
        // The cache of each page's view model store.
        val articles =
            remember {
                derivedStateOf { viewModel.getPagerViewModelManager() }
            }
        // The tracking label each page was reached from, by page index.
        val visiblePages =
            remember {
                mutableStateMapOf<Int, TrackingLabel?>()
            }
        // Pages that hold the horizontal swipe for themselves; while the current one does, the
        // pager does not scroll.
        val pageDwellMap =
            remember {
                mutableStateMapOf<Int, Boolean>()
            }
        // Starts at -1, below any page index, and is handed to every page as selectedPage.
        val lastSelectedPage =
            remember {
                mutableIntStateOf(-1)
            }
        val status =
            remember {
                // The result is cast to Boolean and negated for userScrollEnabled, so a true
                // status stops user swiping.
                derivedStateOf(ArticleDetailLambda(pageDwellMap, pagerState, 1))
            }
        val articleInfoList = uiState.value.articleInfoList
        // Keyed on the list instance as well, so a new article list cancels the running observer
        // and starts a fresh one.
        LaunchedEffect(pagerState, articleInfoList) {
            observeCurrentPage(
                pagerState,
                viewModel
            )
        }
        LaunchedEffect(pagerState) {
            // Drops the cached page stores too far from each new current page.
            snapshotFlow { pagerState.currentPage }.collect(PagerPageCollector(articles))
        }

        val progressPair =
            remember {
                // The pair (previous, next article) starts as (null, null) until
                // observePreNextArticle fills it.
                mutableStateOf(
                    Pair<NewsArticleListInfo?, NewsArticleListInfo?>(
                        null,
                        null
                    )
                )
            }
        // Keyed only on pagerState, so it runs as long as the pager does. It receives the uiState
        // holder rather than a value, so it can read later state.
        LaunchedEffect(pagerState) {
            observePreNextArticle(
                pagerState,
                articles,
                uiState,
                progressPair
            )
        }
        // Collected with lifecycle awareness, so the value only updates while the lifecycle is at
        // least started.
        val pageState =
            AudioPlayerBridge.audioPlaybackManager.playbackState
                .collectAsStateWithLifecycle().value
        // Each change in audio playback state relaunches syncCurrentPage with the pager and the
        // view model.
        LaunchedEffect(pageState) {
            syncCurrentPage(
                pagerState,
                viewModel
            )
        }
        HorizontalPagerWithBounce(
            modifier = Modifier.applyTabletDisplayIfNecessary().padding(innerPadding).fillMaxSize(),
            pagerState = pagerState,
            snapThreshold = 0.1f,
            beyondBoundsPageCount = 2,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f
            ),
            userScrollEnabled = !(status.value as Boolean),
        ) { page ->
            // The page's view models live in its own store of the page cache. The owner is only
            // built when it is read, which needs the activity.
            val ownerProvider = remember(page) {
                // requireNotNull throws IllegalArgumentException if activity is null when this
                // state is read.
                derivedStateOf { ActivityViewModelStoreOwner(page, articles, requireNotNull(activity)) }
            }
            // True once the pager has settled on this page.
            val isSettledPage = remember(page) {
                derivedStateOf { CurrentPageCheck(pagerState, page, 0).invoke() as Boolean }
            }
            // Remembered per page slot, so the page reads the latest list through this state
            // instead of through a captured value.
            val articleList = remember { derivedStateOf { uiState.value.articleInfoList } }
            // The publication time of this page's article, once its detail is stored.
            val publishTime = uiState.value.getArticleAt(page)?.articleDetailInfo?.publicationTime?.toLongOrNull()
            // A new page content object is built on every recomposition of the page and invoked
            // right away.
            ArticleDetailsPageContent(
                pagerState = pagerState,
                pageIndex = page,
                analyticsParams = analyticsParams,
                sourceCache = visiblePages,
                articleViewModel = viewModel,
                backStack = backStack,
                publishTime = publishTime,
                coroutineScope = coroutineScope,
                uiState = uiState,
                ownerProvider = ownerProvider,
                fromState = progressPair,
                currentPageState = targetIndexState,
                bannerVisible = isSettledPage,
                defaultFrom = callbacks,
                pageStates = articleList,
                pageTypeMap = pageDwellMap,
                selectedPage = lastSelectedPage,
            )()
        }
    }
}
