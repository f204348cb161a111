package com.zb.sph.zaobaochina.ui.page.home.news

import app.analytics3.LocalTrackingContext
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.NavBackStack
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalVideoPlayConfig
import com.zb.sph.zaobaochina.app.manager.LocalVideoPlaybackProgress
import com.zb.sph.zaobaochina.core.receiver.ReceiverEffect
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayout
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.HomeListCallbacks
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import kotlinx.coroutines.launch
import dimens.LocalDimens

@Composable
fun ContentView(
    stack: NavBackStack,
    type: PageTemplateType,
    viewModel: NewsListViewModel,
    listState: LazyListState,
    isHomeNewsTab: Boolean,
    updateLazyLoadList: () -> Unit,
    updateHeaderState: (Boolean?) -> Unit,
    updatePlaybackState: () -> Unit,
    headerContent: (@Composable LazyItemScope.() -> Unit)?,
    screenId: String,
) {
    val config = LocalAppGlobalConfig.current
    val audioManager = remember { AudioPlayerBridge.playbackManager }
    val videoPlayConfig = LocalVideoPlayConfig.current
    val networkStatus by NetworkUtils.networkStatus.collectAsStateWithLifecycle()

    // Card event handler, recreated when the host view or the view model changes
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val callback: HomeListCallbacks = remember(view, viewModel) {
        val alertContext = view.context
        HomeListCallbacks(
            scope,
            stack,
            viewModel,
            isHomeNewsTab,
            alertContext,
        )
    }

    val headerHeight = LocalDimens.current.headerHeight
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // True once the first item has scrolled out of view, not while a fling is in motion.
    // derivedStateOf recomposes readers only when the flag flips.
    val isScrolling by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }
    val activeVideoIndex by remember { derivedStateOf { uiState.activeVideoIndex } }
    // Index of the video card that should play for the current scroll position
    val targetVideoIndex by remember {
        derivedStateOf {
            videoPlayConfig.findAutoPlayIndex(
                listState,
                activeVideoIndex,
                headerContent != null,
                headerHeightPx,
                viewModel,
            )
        }
    }

    // snapshotFlow emits only when the index changes, so the load-more and header updates do not
    // run for every pixel of scroll.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            updateLazyLoadList()
            updateHeaderState(index > 0)
        }
    }

    // Autoplay is re-evaluated only while the first item is visible, and again on each network
    // change. Playing audio always blocks video autoplay.
    LaunchedEffect(isScrolling, networkStatus) {
        if (!isScrolling) {
            val canAutoPlay = config.isVideoAutoPlayEnabled(networkStatus) && !audioManager.isPlaying()
            videoPlayConfig.setAutoPlayEnabled(canAutoPlay)
            viewModel.onScrollIdle(canAutoPlay)
        }
    }

    // Keyed on whether the two indexes differ, not on the indexes themselves, so the effect
    // restarts only when that flag flips. A target change while they already differ does not
    // relaunch it.
    LaunchedEffect(targetVideoIndex != activeVideoIndex) {
        viewModel.updateActiveVideoIndex(targetVideoIndex)
    }

    // Stores the position when this content leaves composition so it can be restored later.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.saveScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }

    // Skipped in inspection mode so previews never touch the audio playback manager.
    if (!LocalInspectionMode.current) {
        val playbackManager = remember { AudioPlayerBridge.playbackManager }
        val playbackState = playbackManager.playbackState.collectAsStateWithLifecycle().value
        // Runs on every audio state change; if audio is playing, all videos are paused so the two
        // never play together.
        LaunchedEffect(playbackState) {
            if (playbackManager.isPlaying()) {
                videoPlayConfig.pauseAll()
            }
        }
    }

    val videoPlaybackProgress by viewModel.videoPlaybackProgress.collectAsStateWithLifecycle()
    CompositionLocalProvider(LocalVideoPlaybackProgress provides videoPlaybackProgress) {
        NewsListColumn(
            listState = listState,
            headerContent = headerContent,
            callback = callback,
            uiState = uiState,
            type = type,
            viewModel = viewModel,
            screenId = screenId,
            isScrolling = isScrolling,
        )
    }

    val listRefreshRequested = viewModel.listRefreshRequested
    // Waits until the refresh has finished before scrolling. The flag is cleared afterwards so the
    // scroll happens once per request.
    LaunchedEffect(uiState.isRefreshing, uiState.isLoadingMore, uiState.items, listRefreshRequested.value) {
        if (listRefreshRequested.value && !uiState.isRefreshing) {
            // The header takes item 0, so the first news item is 1 when a header is present.
            val firstNewsIndex = if (headerContent != null) 1 else 0
            listState.scrollToItem(firstNewsIndex)
            updateHeaderState(false)
            listRefreshRequested.value = false
        }
    }

    // A broadcast or a resume refresh always scrolls to item 0, including the header.
    NewsListRefreshDetector(viewModel) {
        listState.scrollToItem(0)
        updatePlaybackState()
    }
}

@Composable
fun NewsListContentView(
    modifier: Modifier = Modifier,
    stack: NavBackStack,
    type: PageTemplateType,
    index: Int = 0,
    viewModel: NewsListViewModel = hiltViewModel(
        key = "newsListViewModel_${type.name}_${type.columnInfo?.name}_${type.columnInfo?.code}_$index",
    ),
    isEmbedded: Boolean = false,
    isVisible: Boolean = false,
    isHomeNewsTab: Boolean = false,
    trackScreenView: Boolean = true,
    enableTracking: Boolean = true,
    onLoadEvent: ((Int, Boolean, Boolean) -> Unit)? = null,
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val extraParams = type.extraParams
    val trackingContext = LocalTrackingContext.current
    val config = LocalAppGlobalConfig.current
    val pageViewTracked = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Each app resume resets the flag, whatever its previous value.
        config.appResumedEvents.collect { pageViewTracked.value = false }
    }

    // Page tracking only for keyword pages or columns with a name
    if (extraParams?.tagNameOfKeyword != null || type.columnInfo?.name?.isNotEmpty() == true) {
        val pageName = extraParams?.newsColumnInfoForTracking?.name ?: ""
        val trackingScreenId = extraParams?.screenId ?: "NewsListContentView"
        val ignorePageName = extraParams?.isIgnorePageName ?: true
        PageTimingTracker(
            enabled = enableTracking,
            pageName = pageName,
            screenId = trackingScreenId,
            ignorePageName = ignorePageName,
            onPageShow = {
                if (trackScreenView) {
                    trackingContext.trackPageView(type, extraParams, isEmbedded, index, it)
                }
            },
            onPageHide = {
                pageViewTracked.value = extraParams != null
            },
        )
    }

    if (!LocalInspectionMode.current) {
        val currentTrackingContext = LocalTrackingContext.current
        // Captures the screen in place at first composition and restores it on dispose, so leaving
        // this page puts the previous screen back in the tracking context.
        val previousScreen = rememberSaveable { mutableStateOf(currentTrackingContext.currentScreen) }
        DisposableEffect(Unit) {
            onDispose {
                currentTrackingContext.currentScreen = previousScreen.value
            }
        }
    }

    LaunchedEffect(isVisible) {
        viewModel.setVisible(isVisible)
    }

    Box(modifier = Modifier.then(modifier).fillMaxSize()) {
        val scope = rememberCoroutineScope()
        val currentOnLoadEvent by rememberUpdatedState(onLoadEvent)
        // rememberUpdatedState lets this collector, keyed only on the view model, call the latest
        // callback without restarting. Each call is launched separately so a slow callback does
        // not hold up collection.
        LaunchedEffect(viewModel) {
            viewModel.loadEvents.collect { (page, isRefresh, hasMore) ->
                scope.launch { currentOnLoadEvent?.invoke(page, isRefresh, hasMore) }
            }
        }

        // Rebuilt only when the type changes.
        val loadNews: (Int, Boolean, Long?) -> Unit = remember(type) {
            { page, isRefresh, requestId -> viewModel.loadNews(type, page, isRefresh, requestId) }
        }

        // Loads page 1 as a refresh only when the list is empty. A new request id with items
        // already present does not reload.
        LaunchedEffect(extraParams?.pageRequestId) {
            if (uiState.items.isEmpty()) {
                loadNews(1, true, extraParams?.pageRequestId)
            }
        }

        LoaderLayout(Modifier.fillMaxSize(), uiState.loadState, null) {
            content {
                val listState = rememberLazyListState()
                ContentView(
                    stack = stack,
                    type = type,
                    viewModel = viewModel,
                    listState = listState,
                    isHomeNewsTab = isHomeNewsTab,
                    updateLazyLoadList = { loadNews(uiState.nextPage, false, extraParams?.pageRequestId) },
                    updateHeaderState = { viewModel.updateHeaderState(it) },
                    updatePlaybackState = { viewModel.updatePlaybackState() },
                    headerContent = headerContent,
                    screenId = extraParams?.screenId ?: "NewsListContentView",
                )
            }
        }
    }
}

@Composable
fun NewsListRefreshDetector(
    viewModel: NewsListViewModel,
    onRefresh: suspend () -> Unit,
) {
    val config = LocalAppGlobalConfig.current
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    ReceiverEffect {
        currentOnRefresh()
    }
    LifecycleResumeEffect(Unit) {
        if (viewModel.shouldRefreshOnResume(config)) {
            // onRefresh suspends (it scrolls the list), so it needs a coroutine scope.
            lifecycleScope.launch { currentOnRefresh() }
        }
        // Nothing to undo; the block is required by LifecycleResumeEffect.
        onPauseOrDispose { }
    }
}
