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
import androidx.navigation3.runtime.NavBackStack
import app.theme.LocalColorPallet as LocalAppColors
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import com.zb.sph.zaobaochina.utils.view.applyTabletDisplayIfNecessary
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceholderView
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.network.core.manager.TaskDispatcher
import app.analytics3.StatisticsTracker
import kotlin.math.max
import kotlin.ranges.coerceIn

/**
 * Renders the swipeable article pager and keeps paging, audio and progress state in sync with the
 * view model.
 */
class ArticleDetailsContent(
    private val viewModel: ArticleDetailViewModel,
    private val uiState: State<ArticleUiState>,
    private val articleId: String,
    private val activity: Activity,
    private val analyticsParams: HybridAnalyticsParamsInfo,
    private val backStack: NavBackStack<*>,
    private val callbacks: StatisticsTracker,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val targetIndexState =
            remember { derivedStateOf(DataAccessor(uiState, articleId)) }
        val totalPagesState =
            remember { derivedStateOf { uiState.value.articleInfoList.size } }
        // With zero articles, a placeholder is shown and the function returns before any pager
        // state is created.
        if (totalPagesState.value <= 0) {
            DataHandlePlaceholderView(
                modifier = Modifier.padding(innerPadding).fillMaxSize(),
                imageRes = R.drawable.ic_data_search_no_result,
                text = AnnotatedString(stringResource(R.string.view_default_load_none_data)),
                imageRatio = "H,240:181",
                textColor = LocalAppColors.current.hintTextColor,
                imageWidthRatio = 0.35f,
                onClick = null,
            )
            return
        }
        // Clamps the target index into the valid page range. For example, 7 with 5 pages becomes
        // 4, and any value with 1 page becomes 0.
        val initialIndex = (targetIndexState.value as Number).toInt().coerceIn(
            0,
            max(0, totalPagesState.value - 1)
        )
        // initialPage only applies when the state is first remembered; the page count lambda
        // follows later changes in list size.
        val pagerState =
            rememberPagerState(initialPage = initialIndex) { totalPagesState.value }
        val coroutineScope = rememberCoroutineScope()
        val articles =
            remember {
                derivedStateOf(
                    TaskDispatcher(
                        viewModel,
                        11
                    )
                )
            }
        val visiblePages =
            remember {
                // Both maps are untyped state maps, so readers must cast the keys and values they
                // take out.
                mutableStateMapOf<Any?, Any?>()
            }
        val pageDwellMap =
            remember {
                mutableStateMapOf<Any?, Any?>()
            }
        val lastSelectedPage =
            remember {
                // -1 means no page has been selected yet.
                mutableIntStateOf(-1)
            }
        val status =
            remember {
                derivedStateOf(ArticleDetailLambda(pageDwellMap, pagerState, 1))
            }
        val articleInfoList = uiState.value.articleInfoList
        // Keyed on the list as well, so the effect restarts whenever the article list instance
        // changes.
        LaunchedEffect(pagerState, articleInfoList) {
            isCancellingState(
                pagerState,
                viewModel
            )
        }
        LaunchedEffect(pagerState) {
            onOrientationChanged(
                pagerState,
                articles
            )
        }

        val progressPair =
            remember {
                // The pair starts as (null, null) until renderPage fills it.
                mutableStateOf(
                    Pair<Any?, Any?>(
                        null,
                        null
                    )
                )
            }
        LaunchedEffect(pagerState) {
            renderPage(
                pagerState,
                articles,
                uiState,
                progressPair
            )
        }
        val pageState =
            AudioPlayerBridge.getAudioPlaybackManager().getPlaybackState()
                .collectAsStateWithLifecycle().value
        // Restarts on every playback state emission, so audio sync runs again after each change.
        LaunchedEffect(pageState) {
            syncAudioPlayback(
                pagerState,
                viewModel
            )
        }
        HorizontalPagerWithBounce(
            modifier = Modifier.applyTabletDisplayIfNecessary().padding(innerPadding).fillMaxSize(),
            pageState = pagerState,
            bounceRatio = 0.1f,
            beyondViewportPageCount = 2,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f
            ),
            userScrollEnabled = !(status.value as Boolean),
        ) { page ->
            ArticleDetailPagerPage(
                page,
                totalPagesState,
                articles,
                activity,
                pagerState,
                analyticsParams,
                visiblePages,
                viewModel,
                backStack,
                coroutineScope,
                uiState,
                progressPair,
                targetIndexState,
                callbacks,
                pageDwellMap,
                lastSelectedPage
            )
        }
    }
}
