package com.zb.sph.zaobaochina.ui.page.home.news

import app.analytics3.LocalTrackingContext
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.zb.sph.zaobaochina.app.config.LocalAppVideoPlayConfig
import com.zb.sph.zaobaochina.core.receiver.registerNewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorLoadView
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.HomeListCallbacks
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import kotlinx.coroutines.launch

/**
 * The news list of one page template: loads page 1 when the list is empty, pulls to refresh,
 * loads the next page at the end of the list and draws each card with NewsListItemContent.
 * reportViewFlag turns card exposure reports on; rememberLastScrollPosition starts the list where
 * the view model last left it; onItemClick (card info, list index, event) is told of every card
 * event before the card's own handling; parseAuthorInfoFromNewsDataList receives each loaded
 * page's list, author and extra data.
 */
@Composable
fun NewsListContentView(
    modifier: Modifier = Modifier,
    rootNavBackStack: NavBackStack<NavKey>,
    columnInfo: PageTemplateType,
    viewModel: NewsListViewModel = hiltViewModel(
        key = "newsListViewModel_${columnInfo.name}_${columnInfo.columnInfo?.name}_${columnInfo.columnInfo?.code}",
    ),
    reportViewFlag: Boolean = true,
    rememberLastScrollPosition: Boolean = true,
    enableTracking: Boolean = true, // the page's view and timing are reported (in a pager, the shown page's only)
    onItemClick: ((Any?, Any?, Any?) -> Unit)? = null,
    parseAuthorInfoFromNewsDataList: ((List<NewsCardInfo>?, NewsAuthorInfo?, ExtraData?) -> Unit)? = null,
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
) {
    val uiState = viewModel.getUiState().collectAsStateWithLifecycle()
    val extraParams = columnInfo.extraParams
    // Page tracking only for keyword pages or columns with a name (the hot-rank page runs its own)
    if (columnInfo !is PageTemplateType.HotRank && (extraParams?.tagNameOfKeyword != null || columnInfo.columnInfo?.name?.isNotEmpty() == true)) {
        PageTimingTracker(
            shouldTrack = enableTracking,
            pageName = extraParams?.newsColumnInfoForTracking?.name ?: "",
            screenId = extraParams?.screenId ?: "NewsListContentView",
            isIgnorePageName = extraParams?.isIgnorePageName ?: true,
            creatorPrepare = ColumnCreatorConfigurer(true, columnInfo, extraParams, false, 0, LocalTrackingContext.current),
        )
    }
    val refreshState = rememberUltraSwipeRefreshState()
    // The view model hands each loaded page's list, author and extra data to the page; the latest
    // callback is read when a page arrives.
    val currentOnFeedback = rememberUpdatedState(parseAuthorInfoFromNewsDataList)
    LaunchedEffect(viewModel) {
        viewModel.setOnFeedbackInPage { list, author, extra -> currentOnFeedback.value?.invoke(list, author, extra) }
    }
    val listState = if (rememberLastScrollPosition) {
        rememberLazyListState(uiState.value.firstVisibleItemIndex, uiState.value.firstVisibleItemOffset)
    } else {
        rememberLazyListState()
    }
    val scope = rememberCoroutineScope()
    // Rebuilt only when the type or the view model changes.
    val loadNews: (Boolean, Boolean) -> Unit = remember(columnInfo, viewModel) {
        { isRefresh, isReload ->
            viewModel.getFetchDataFunction(columnInfo, isRefresh, isReload).invoke { info ->
                if (!info.isLoadMore) refreshState.isRefreshing = false
                refreshState.isLoading = false
                // A load-more that brought cards moves the list on by one item, towards the new cards.
                if (info.isSuccess && info.isLoadMore && info.hasDataOfPage) {
                    scope.launch { listState.animateScrollToItem(listState.firstVisibleItemIndex + 1) }
                }
            }
        }
    }
    // Loads page 1 only when the view model's list is empty (read from the view model: a new search's
    // view model arrives while the collected state still holds the last one's list). A new request id
    // with items already present does not reload.
    LaunchedEffect(extraParams?.pageRequestId) {
        if (viewModel.getUiState().value.newsCardList.isEmpty()) {
            loadNews(false, true)
        }
    }

    // The position is stored when the list leaves composition, so it comes back where it was left.
    DisposableEffect(viewModel, listState) {
        onDispose {
            with(viewModel) {
                updateUiState {
                    (it as NewsListUiState).copy(
                        firstVisibleItemIndex = listState.firstVisibleItemIndex,
                        firstVisibleItemOffset = listState.firstVisibleItemScrollOffset,
                    )
                }
            }
        }
    }
    // The refresh command (the tab already shown tapped again) scrolls to the top, then refreshes.
    val onRefreshCommand: suspend () -> Unit = {
        callAutoRefreshDetector(listState) {
            refreshState.isRefreshing = true
            loadNews(true, false)
        }
    }
    onRefreshCommand.registerNewsListRefreshCommandReceiver()
    // Back from the background after the configured interval (the app stamps shouldRefreshTime):
    // the list refreshes the same way, once per stamp. A pause records whether a video was playing.
    LifecycleResumeEffect(viewModel) {
        val config = viewModel.getAppConfig()
        if (viewModel.getLastShouldRefreshTime() < config.shouldRefreshTimeValue) {
            viewModel.setLastShouldRefreshTime(config.shouldRefreshTimeValue)
            scope.launch { onRefreshCommand() }
        }
        onPauseOrDispose {
            viewModel.setVideoPayingOnBackground(viewModel.hasPlayingVideo())
        }
    }
    // Card event handler, recreated when the host view or the view model changes
    val view = LocalView.current
    val callback = remember(view, viewModel) {
        HomeListCallbacks(scope, rootNavBackStack, viewModel, reportViewFlag, view.context)
    }
    // Loads the next page once the last item shows, while the view model says there is more.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isLastItemVisible() }.collect { atEnd ->
            if (atEnd && uiState.value.hasMoreData && uiState.value.newsCardList.isNotEmpty()) {
                loadNews(false, false)
            }
        }
    }

    // The video card to auto-play (targetPlayIndex): a fully shown one once the list rests.
    val videoPlayConfig = LocalAppVideoPlayConfig.current
    val canPlayVideoIndex = remember(listState, viewModel) {
        val target = derivedStateOf { uiState.value.targetPlayIndex }
        val autoPlayIndex = NewsAutoPlayIndexFunction(videoPlayConfig, listState, target, null, 0f, viewModel)
        derivedStateOf { autoPlayIndex.invoke() as Int? }
    }
    LaunchedEffect(canPlayVideoIndex.value) { updateTargetPlayIndex(viewModel, canPlayVideoIndex) }
    // One sound at a time: each audio state change turns sound-on list video off while audio plays;
    // a scroll or a network change pauses the audio under a playing sound-on video, or allows list
    // video again.
    val audioManager = AudioPlayerBridge.audioPlaybackManager
    val audioState = audioManager.playbackState.collectAsStateWithLifecycle()
    LaunchedEffect(audioState.value) { disableVideoAutoPlay(audioManager, videoPlayConfig) }
    val networkType = NetworkUtils.getCurrentNetworkType().collectAsStateWithLifecycle()
    val listIsScrolling = remember(listState) { derivedStateOf { listState.isScrollInProgress } }
    LaunchedEffect(listIsScrolling.value, networkType.value) {
        syncVideoPlayWithScroll(viewModel.getAppConfig(), audioManager, videoPlayConfig, viewModel, networkType, listIsScrolling)
    }

    SmartRefreshLayout(
        modifier = modifier,
        state = refreshState,
        onRefresh = {
            refreshState.isRefreshing = true
            loadNews(true, false)
        },
        onLoadMore = { loadNews(false, false) },
        loadMoreEnabled = uiState.value.hasMoreData,
    ) {
        val isScrolling = listState.isScrollInProgress
        // The skeleton shows while the first page is on its way.
        if (uiState.value.pageState == LoadState.Loading && uiState.value.newsCardList.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), content = NewsListLoadingContent(columnInfo))
            return@SmartRefreshLayout
        }
        // A first page that failed shows the error view: a tap on it (or coming back after a
        // while) loads page 1 again. A server error gets the server variant of the view.
        if (uiState.value.pageState == LoadState.Error && uiState.value.newsCardList.isEmpty()) {
            DataErrorLoadView(
                modifier = Modifier.fillMaxSize(),
                isLoading = uiState.value.dataLoadResult is DataLoadResult.ServerError,
                result = uiState.value.dataLoadResult,
                onReloadData = { loadNews(false, true) },
            )
            return@SmartRefreshLayout
        }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            headerContent?.let { item(content = it) }
            // The list is read once, so count and item content see the same list.
            val newsList = uiState.value.newsCardList
            items(count = newsList.size, contentType = { newsList[it].getNewsCardType() }) { index ->
                NewsListItemContent(
                    listIndex = index,
                    items = newsList,
                    hasHeader = headerContent != null,
                    templateType = columnInfo,
                    newsCardViewState = callback,
                    listState = listState,
                    uiStateDelegate = uiState,
                    viewModel = viewModel,
                    pageName = extraParams?.screenId,
                    isListScrolling = isScrolling,
                    onEvent = onItemClick?.let { click -> { event -> click(newsList.getOrNull(index), index, event) } },
                )
            }
            // The footer row is added only once the view model says there are no more pages.
            if (!uiState.value.hasMoreData && newsList.isNotEmpty()) {
                item(content = NewsListStateContent(columnInfo))
            }
        }
    }
}

private fun LazyListState.isLastItemVisible(): Boolean {
    val last = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
    return last.index >= layoutInfo.totalItemsCount - 1
}
