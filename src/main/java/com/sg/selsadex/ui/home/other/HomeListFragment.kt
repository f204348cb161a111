/*
 * Shows a feed of news cards as a Compose LazyColumn built from HomeMainViewModel.uiState, and
 * routes every card interaction through handleNewsCardEvent into statistics, navigation, ad
 * tracking or the BrightCove full-screen player. Scroll position feeds back into the view model
 * three ways: reaching the end requests more data, reaching the top or a settled scroll re-enables
 * autoplay, and the first card below the header becomes focusIndex. Exposure events for cards and
 * ads are reported at most once per card hash, using the view model's isExposed and markExposed.
 * Lifecycle callbacks work in pairs: onResume registers two broadcast receivers, marks video
 * foreground and schedules autoplay, and onPause undoes each of those steps.
 */
package com.sg.selsadex.ui.home.other

import adreport.recordAdTracking
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appcontext.AppContextHolder
import cardtype.getNewsCardType
import clickstat.ClickParams
import clickstat.sectionPath
import coil3.network.m
import com.sg.brisarex.R
import com.sg.ixtero.core.launchSafely
import com.sg.selsadex.app.manager.TtsPlayerManager
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.core.analytic.statistics.usecase.ClickCategory
import com.sg.selsadex.core.analytic.statistics.usecase.PositionType
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.sg.selsadex.core.receiver.MusicVolumeChangeReceiver
import com.sg.selsadex.core.receiver.TTSPlayStateChangeReceiver
import com.sg.selsadex.core.ui.fragment.createComposeView
import com.sg.selsadex.core.ui.launcher.PageLauncher
import com.sg.selsadex.ui.common.widget.news_card.AdClickEvent
import com.sg.selsadex.ui.common.widget.news_card.AdExposeEvent
import com.sg.selsadex.ui.common.widget.news_card.AdExposeEventV2
import com.sg.selsadex.ui.common.widget.news_card.ArticleClickEvent
import com.sg.selsadex.ui.common.widget.news_card.AuthorClickEvent
import com.sg.selsadex.ui.common.widget.news_card.AuthorProfileClickEvent
import com.sg.selsadex.ui.common.widget.news_card.BookmarkEvent
import com.sg.selsadex.ui.common.widget.news_card.CardFooterClickEvent
import com.sg.selsadex.ui.common.widget.news_card.CardTitleClickEvent
import com.sg.selsadex.ui.common.widget.news_card.CarouselClickEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCard
import com.sg.selsadex.ui.common.widget.news_card.NewsCardBrightCovePlayEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardCachePlayEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardExposeEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardPlayStateEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardScrollEvent
import com.sg.selsadex.ui.common.widget.news_card.NewsCardType
import com.sg.selsadex.ui.common.widget.news_card.PollLinkEvent
import com.sg.selsadex.ui.common.widget.news_card.PollResultEvent
import com.sg.selsadex.ui.common.widget.news_card.PollSettingEvent
import com.sg.selsadex.ui.common.widget.news_card.PollVoteEvent
import com.sg.selsadex.ui.theme.LocalThemeSpacing
import com.sg.selsadex.utils.io.http.HttpExecutor
import com.sg.selsadex.utils.io.http.NetworkStateMonitor
import com.sg.selsadex.utils.io.video.BrightCoveVideoHelper
import com.sg.selsadex.utils.io.video.VideoPlayStatus
import com.sg.selsadex.utils.io.video.VideoPlayerInitializer
import com.sg.selsadex.vm.home.main.HomeListUiState
import com.sg.selsadex.vm.home.main.HomeMainViewModel
import com.sg.elrenix.analytics.AnalyticsRoute
import com.sg.elrenix.analytics.MenuFeedRoute
import com.sg.elrenix.analytics.NewsListRoute
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.BrightCoverInfo
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.NewsListAnalyticsInfo
import dimens.dpToPx
import fontscale.LocalFontScaleController
import io.grpc.internal.za
import com.zb.sph.zaobaochina.utils.json.toJson
import launchers.BrightCovePlayerContract
import launchers.openNewsDetail
import logging.AppLogger as Logger
import mvi.setState
import statistics.ArticleAuthorClickEventKey
import statistics.CardExposeEventKey
import statistics.PollLinkClickEventKey
import statistics.PollResultClickEventKey
import statistics.RecommendExposeEventKey
import statisticsparams.AdEventParams
import statisticsparams.AuthorClickParams
import statisticsparams.CardExposeParams
import statisticsparams.PollLinkClickParams
import statisticsparams.PollResultClickParams
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject

/**
 * Fragment arguments are read lazily by the properties below, so they are fixed at first access
 * and are null or false when no arguments bundle was supplied.
 */
class HomeListFragment : BaseFragment() {

    /**
     * The private keys are read by the lazy argument properties of this class. The public keys are
     * exposed for use from outside.
     */
    companion object {
        const val ARG_KEY_IS_FROM_SPECIAL_TOPIC = "is_from_special_topic"
        const val ARG_KEY_FIREBASE_PARAMETER_FROM = "firebase_param_from"
        const val ARG_KEY_IS_IGNORE_PAGE_NAME = "is_ignore_page_name"
        private const val ARG_KEY_CATEGORY_INFO = "category_info"
        private const val ARG_KEY_CATEGORY_TYPE = "tab_type"
        private const val ARG_KEY_SCENE_TYPE = "fragment_type"
        private const val ARG_KEY_FEED_PATH = "feed_path"

        const val TAG = "HomeListFragment"
    }

    /**
     * Scoped to this fragment through viewModels(), so list data, autoplay flag, focus index and
     * the set of exposed card hashes belong to this instance.
     */
    val viewModel: HomeMainViewModel by viewModels()
    private val hybridType by lazy { arguments?.getString(ARG_KEY_CATEGORY_TYPE) }
    /**
     * Shares its argument key with newsAuthorInfo, and each uses a safe cast. Whichever type is
     * stored under the key, at most one of the two properties is non-null, and both are null when
     * nothing is stored.
     */
    val newsCategoryInfo: NewsCategoryInfo? by lazy { arguments?.getSerializable(ARG_KEY_CATEGORY_INFO) as? NewsCategoryInfo }
    val newsAuthorInfo: NewsAuthorInfo? by lazy { arguments?.getSerializable(ARG_KEY_CATEGORY_INFO) as? NewsAuthorInfo }
    private val sceneType by lazy { arguments?.getString(ARG_KEY_SCENE_TYPE) }
    /**
     * The elvis fallback covers a missing arguments bundle, and the getBoolean default covers a
     * bundle without this key.
     */
    private val isIgnorePageName by lazy { arguments?.getBoolean(ARG_KEY_IS_IGNORE_PAGE_NAME, false) ?: false }
    private val feedPath by lazy { arguments?.getString(ARG_KEY_FEED_PATH) }
    /**
     * Created on the first onResume on the main looper. It carries only the delayed autoplay
     * restart, and onPause clears every pending callback on it.
     */
    private var videoPlayRecoveryHandler: Handler? = null

    /**
     * 监听音量变化的广播
     */
    private val musicVolumeChangeReceiver = MusicVolumeChangeReceiver().apply {
        setOnMusicVolumeChanged(::onVolumeChangeLiteners)
    }

    /**
     * 监听TTS 播放状态变化的广播
     */
    private val ttsPlayStateChangeReceiver = TTSPlayStateChangeReceiver().apply {
        setOnTTSPlayStateChange(::onTtsPlayStateChanged)
    }

    /**
     * Injected field. NewsCardPlayStateEvent asks it whether speech is playing and stops it, so it
     * must be set before any card event arrives.
     */
    @Inject
    lateinit var ttsPlayerManager: TtsPlayerManager

    /**
     * Makes the first onResume skip the page-tracking call, because onViewCreated has already made
     * that same call just before.
     */
    private var isFirstLoad = true //是否是第一次加载
    private var onScrollChangeListener: View.OnScrollChangeListener? = null
    private var onStartLoadingDataListener: CancelShareClickAdapter? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Whatever the player returns, the callback turns
     * autoplay back on, which undoes the setAutoPlay(false) made when the player was opened.
     */
    private val brightCovePlayerLauncher =
        registerForActivityResult(BrightCovePlayerContract()) {
            viewModel.setAutoPlay(true)
        }

    /**
     * Initialises the video player before any card composes. It then hosts ContentView, which
     * reads uiState lifecycle-aware so collection pauses while the fragment is stopped.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        VideoPlayerInitializer.init(requireContext())
        return createComposeView(this) {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // The paging callback calls loadData(false), while the first load in onLazyLoad calls
            // loadData(true). Reaching the top of the list re-enables autoplay.
            ContentView(uiState, { viewModel.loadData(false) }, { viewModel.setAutoPlay(true) })
        }
    }

    /**
     * Renders the list and wires scroll, lifecycle and network state into the view model. The
     * state objects are remembered, so they survive recomposition but are recreated when the
     * composition is.
     */
    @Composable
    fun ContentView(uiState: HomeListUiState, onLoadMore: () -> Unit, onReachTop: () -> Unit) {

        val listState = rememberLazyListState()
        // Header height converted to pixels, so it can be compared with item offsets, which
        // layoutInfo reports in pixels.
        val headerHeightPx = dpToPx(LocalThemeSpacing.current.headerHeight)
        // derivedStateOf makes readers recompose only when the scrolling flag flips, not on every
        // scroll frame.
        val isScrolling = remember {
            derivedStateOf { listState.isScrollInProgress }
        }
        val focusIndex = uiState.focusIndex
        // In a preview (inspection mode) there is no font scale controller, so the scale falls
        // back to 1.
        val fontScaleController = if (LocalInspectionMode.current) {
            null
        } else {
            LocalFontScaleController.current
        }
        // Starts from the controller's current scale. Later changes arrive only through
        // onFontScaleChanged.
        val fontScale = remember {
            mutableFloatStateOf(fontScaleController?.currentScale() ?: 1f)
        }
        // index of the first card below the header
        val currentIndex = remember(listState, focusIndex) {
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.offset + it.size > headerHeightPx }?.index ?: focusIndex
            }
        }
        val coroutineScope = rememberCoroutineScope()
        // Keyed on isRefreshing, so it runs only when the flag changes. The explicit == true is
        // needed because the flag is nullable. The list jumps to the top only when a refresh
        // starts.
        LaunchedEffect(uiState.isRefreshing) {
            if (uiState.isRefreshing == true) {
                listState.scrollToItem(0)
            }
        }

        // snapshotFlow emits whenever the pair changes. onLoadMore runs on every emission where
        // the list cannot scroll further, including the first one when the cards fit on screen or
        // the list is empty. onReachTop runs on any emission whose first visible index is 0,
        // including the initial one.
        LaunchedEffect(listState) {
            snapshotFlow { listState.firstVisibleItemIndex to listState.canScrollForward }
                .collect { (firstIndex, canScrollForward) ->
                    if (!canScrollForward) onLoadMore()
                    if (firstIndex == 0) onReachTop()
                }
        }
        // True only between resume and pause, as set by LifecycleResumeEffect below.
        val isResumed = remember {
            mutableStateOf(false)
        }
        // Collected only to act as a key for the autoplay effect. Its value is not used in the
        // computation.
        val networkState = NetworkStateMonitor.networkState().collectAsStateWithLifecycle()

        LifecycleResumeEffect(Unit) {
            isResumed.value = true
            onPauseOrDispose { isResumed.value = false }
        }

        // Autoplay is allowed only while resumed and not scrolling. A network change restarts the
        // effect and re-sends the same computed value.
        LaunchedEffect(isScrolling.value, networkState.value, isResumed.value) {
            viewModel.setAutoPlay(isResumed.value && !isScrolling.value)
        }

        // Keyed on the mismatch flag, so the effect runs when the flag flips. For example, with
        // focusIndex 3 and currentIndex turning 5, the key becomes true and focusIndex is set to
        // 5. The key then returns to false, and the rerun writes the same 5 again.
        LaunchedEffect(currentIndex.value != focusIndex) {
            viewModel.setState { copy(focusIndex = currentIndex.value) }
        }

        // Remembered per controller, so the same four-argument lambda instance is passed to m.a on
        // every recomposition. It ignores its arguments and rereads the controller's scale,
        // falling back to 1.
        val onFontScaleChanged = remember(fontScaleController) {
            { _: Any?, _: Any?, _: Any?, _: Any? ->
                fontScale.floatValue = fontScaleController?.currentScale() ?: 1f
            }
        }
        m.a(onFontScaleChanged)

        // Each card gets its position, the current font scale, the scrolling flag and a shared
        // coroutine scope. Its events are passed to handleNewsCardEvent together with listState,
        // which lets handlers scroll the list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            itemsIndexed(uiState.cards) { index, card ->
                NewsCard(card, index, fontScale.floatValue, isScrolling.value, coroutineScope) { event ->
                    handleNewsCardEvent(this@HomeListFragment, listState, event)
                }
            }
        }
    }

    /**
     * Dispatches a card event by its subtype. The fragment is passed explicitly and used for every
     * member access, and listState is used only for the centring scroll. Event types not matched
     * by any branch do nothing, and every event, matched or not, is logged after the when block.
     */
    fun handleNewsCardEvent(fragment: HomeListFragment, listState: LazyListState, event: NewsCardEvent) {
        when (event) {
            is NewsCardCachePlayEvent -> {//视频播放时缓存
                val cardHash = event.cardInfo?.cardHash
                fragment.viewModel.launchSafely {
                    fragment.viewModel.cachePlayback(event.playerState)
                }
                Logger.log("VideoListFragment", "key= $cardHash ; state=  ${event.playerState.state}")
                fragment.viewModel.savePlayerState(cardHash, event.playerState)
            }

            is NewsCardBrightCovePlayEvent -> {//开始播放
                fragment.viewModel.setAutoPlay(false)
                val info = event.cardInfo
                if (info != null) {
                    // The article click is counted only for a user click on a card that has
                    // article data. Programmatic play events skip it.
                    info.item?.articleData?.let { article ->
                        if (event.isUserClick) {
                            fragment.statistics().trackArticleClick {
                                setDocumentId(article.documentId)
                                setCardHash(info.cardHash)
                                setPosition(event.position.index)
                                setPageName(fragment.pageInfo().pageName())
                            }
                        }

                        // Carousel plays also send a click event. Its label is
                        // sectionPath::category::headline, so section path S, category C and
                        // headline H give "S::C::H", and the position is counted from zero.
                        if (event.position.category == ClickCategory.CAROUSEL.value) {
                            val headline = info.item?.articleData?.headline
                            val label = "${sectionPath(fragment.pageInfo())}::${event.position.category}::$headline"
                            ClickParams.create().apply {
                                setCategory(event.position.category)
                                setAction(ClickAction.CLICK)
                                setLabel(label)
                                setScreenName(fragment.pageInfo().sectionName())
                                setSubCategory(event.position.category)
                                setPageName(fragment.pageInfo().sectionName())
                                setPosition(event.position.index.toString(), PositionType.FROM_ZERO)
                            }.let { za.y(fragment.clickTracker(), it) }
                        }
                    }
                    // A user tap on the card root scrolls that card into the viewport centre. If
                    // the card is not among the visible items, the scroll places it at the top
                    // instead.
                    if (event.position.source == "root_item" && event.isUserClick) {
                        val currentInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == event.position.index }
                        if (currentInfo != null) {
                            // Visible height of the list between its start and end offsets, in
                            // pixels.
                            val viewportHeight = listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset
                            val context = AppContextHolder.getInstance().context
                            // Falls back to 0 padding when no application context is available, so
                            // the card's full measured size is then treated as its height.
                            val padding: Int = context?.resources?.getDimensionPixelOffset(R.dimen.dp_12) ?: 0
                            val currentCardActualHeight = currentInfo.size - padding //上padding
                            // The last item has its padding removed twice, because its measured
                            // size includes padding at both ends.
                            val itemHeight: Int = if (currentInfo.index == listState.layoutInfo.totalItemsCount - 1) {
                                currentCardActualHeight - padding
                            } else {
                                currentCardActualHeight
                            }
                            // scroll so that the card ends up centred in the viewport
                            val offsetY = (viewportHeight - itemHeight) / 2
                            // animateScrollToItem suspends and this handler runs outside a
                            // coroutine, so the scroll is started through the view model's
                            // launchSafely.
                            fragment.viewModel.launchSafely {
                                listState.animateScrollToItem(event.position.index, -offsetY)
                            }
                        } else {
                            fragment.viewModel.launchSafely {
                                listState.animateScrollToItem(event.position.index)
                            }
                        }
                    }
                    // The article's first video id is preferred, with the video data id as
                    // fallback. With neither, no player opens, though the tracking and scrolling
                    // above have already happened.
                    val videoId = info.item?.articleData?.videos?.firstOrNull()?.value
                        ?: info.item?.videoData?.id

                    if (videoId != null) {
                        val articleDataInfo = info.item?.articleData
                            ?: ArticleDataInfo(null, null, info.item?.videoData?.title)
                        val pageName = fragment.pageInfo().pageName()
                        val sectionName = fragment.pageInfo().sectionName()
                        val sectionId = fragment.pageInfo().sectionId()
                        val sectionType = fragment.pageInfo().sectionType()
                        val sectionTitle = fragment.pageInfo().sectionTitle()
                        // Listing analytics passed to the player. The position is the card's list
                        // index widened to Long.
                        val analyticsParamsInfo = HybridAnalyticsParamsInfo(
                            sectionName = sectionName,
                            sectionId = sectionId,
                            sectionType = sectionType,
                            sectionTitle = sectionTitle,
                            pageType = "listing",
                            pageName = pageName,
                            documentId = info.item?.articleData?.documentId,
                            articleUrl = info.item?.articleData?.articleUrl,
                            position = event.position.index.toLong()
                        )
                        val brightCoverInfo = BrightCoverInfo(videoId, articleDataInfo, analyticsParamsInfo,
                            null, info.cardHash, event.playerIndex
                        )
                        val video = event.video
                        // The helper receives the video before the player activity is launched
                        // with it.
                        BrightCoveVideoHelper.prepare(video)

                        // The player receives the card info, the video and the current playback
                        // position, so it can resume where the inline player was. Passing 0 for
                        // both animation resources opens it without enter or exit animations.
                        fragment.brightCovePlayerLauncher.launch(
                            Triple(
                                brightCoverInfo, video, event.playPosition
                            ), ActivityOptionsCompat.makeCustomAnimation(
                                fragment.requireActivity(),
                                0,
                                0
                            )
                        )

                        // Only a play started from the card root moves focusIndex to that card.
                        // Nested players leave the focus unchanged.
                        if (event.position.source == "root_item") {
                            fragment.viewModel.setState { copy(focusIndex = event.position.index) }
                        }
                    }
                }
            }

            is CarouselClickEvent -> {
                // A carousel click is tracked only when the card has article data with at least
                // one video, and the first video is used.
                val articleData = event.cardInfo?.item?.articleData
                if (articleData != null) {
                    articleData.videos?.firstOrNull()?.let { video ->
                        fragment.statistics().trackVideoClick {
                            setDocumentId(articleData.documentId)
                            setVideo(video)
                            setPageName(fragment.pageInfo().pageName())
                        }
                    }
                }
            }

            is BookmarkEvent -> {
                //打点收藏事件
                val clickTracker = fragment.clickTracker()
                // The label joins the page path with the headline. A missing headline appears as
                // the text null, because the string template prints null values that way.
                val pagePath = fragment.pageInfo().pagePath(false)
                clickTracker.track(
                    if (event.isAdded) ClickAction.ADD else ClickAction.REMOVE,
                    "$pagePath::${event.cardInfo?.item?.articleData?.headline}",
                    { }
                )
            }

            is AdExposeEvent -> {
                // Reports the ad load outcome. When adInfo is present the status is success and
                // the management id and name come from it. When it is absent the status is failed,
                // both fields are empty strings, and the ad unit id comes from the event itself.
                val adInfo = event.adInfo
                val params = AdEventParams().apply {
                    setUserType(fragment.userInfo().userType())
                    setAdUnitId(adInfo?.adUnitId ?: event.adUnitId)
                    setAdSourceName(adInfo?.analyticsParams?.adSourceName)
                    setCampaignType(AdDataExposeParamsInfo.AdCampaignType.LISTING.value)
                    if (adInfo != null) {
                        setLoadStatus("success")
                        setAdvManageId(adInfo.analyticsParams?.advManageId ?: "")
                        setAdvManageName(adInfo.analyticsParams?.advManageName ?: "")
                    } else {
                        setAdvManageId("")
                        setAdvManageName("")
                        setLoadStatus("failed")
                    }
                    setSectionName(adInfo?.analyticsParams?.sectionName)
                    // sectionName() reads back the value just set. An empty or null ad section
                    // name is replaced by the fragment's section path.
                    if (sectionName().isNullOrEmpty()) {
                        setSectionName(sectionPath(fragment.pageInfo()))
                    }
                }
                fragment.statistics().trackAdLoad(params)
                // Only ads that loaded are cached under the event's adKey.
                if (adInfo != null) {
                    fragment.viewModel.cacheAd(event.adKey, adInfo)
                }
            }

            is AdClickEvent -> {
                // Ad clicks without ad info are ignored entirely, with no tracking.
                val info = event.adInfo
                if (info != null) {
                    val params = AdEventParams().apply {
                        setUserType(fragment.userInfo().userType())
                        setAdSourceName(info.analyticsParams?.adSourceName)
                        setAdUnitId(info.adUnitId)
                        setAdFormat(info.analyticsParams?.adFormat)
                        setAdvManageId(info.analyticsParams?.advManageId ?: "")
                        setAdvManageName(info.analyticsParams?.advManageName ?: "")
                        setCampaignType(AdDataExposeParamsInfo.AdCampaignType.LISTING.value)
                        setPosition(event.position.index)
                        setSectionName(info.analyticsParams?.sectionName)
                        if (sectionName().isNullOrEmpty()) {
                            setSectionName(sectionPath(fragment.pageInfo()))
                        }
                    }
                    fragment.statistics().trackAdShow(params)
                    // Blank or whitespace-only tracking URLs skip both recordAdTracking and the
                    // HTTP request. Otherwise the result of m.E with the context, URL, tracking
                    // params and headers is passed to HttpExecutor.enqueue, with a callback that
                    // does nothing.
                    if (info.trackingUrl.trim().isNotEmpty()) {
                        recordAdTracking(info)
                    }
                    if (info.trackingUrl.trim().isNotEmpty()) {
                        val url = info.trackingUrl
                        val context = fragment.requireContext()
                        HttpExecutor.enqueue(m.E(context, url, info.trackingParams, info.trackingHeaders)) { }
                    }
                    // Resets itemPosition on the ad's own analytics params object after the click
                    // is reported, so later readers of that object see 0.
                    info.analyticsParams?.itemPosition = 0
                }
            }

            is NewsCardPlayStateEvent -> {
                // Unmuting a card while speech is playing stops the speech and re-enables
                // autoplay. Muted events, or events while speech is silent, change nothing.
                if (!event.isMuted && fragment.ttsPlayerManager.isPlaying()) {
                    fragment.viewModel.setAutoPlay(true)
                    fragment.ttsPlayerManager.stop()
                }
            }

            is ArticleClickEvent -> {
                val info = event.cardInfo
                val pageName = fragment.pageInfo().pageName()
                val sectionName = fragment.pageInfo().sectionName()
                val sectionId = fragment.pageInfo().sectionId()
                val sectionType = event.position.category
                val sectionTitle = fragment.pageInfo().sectionTitle()
                val analyticsParamsInfo = HybridAnalyticsParamsInfo(
                    sectionName = sectionName,
                    sectionId = sectionId,
                    sectionType = sectionType,
                    sectionTitle = sectionTitle,
                    pageType = "listing",
                    pageName = pageName,
                    documentId = info?.item?.articleData?.documentId,
                    articleUrl = info?.item?.articleData?.articleUrl,
                    position = event.position.index.toLong(),
                    categoryId = event.position.sceneId?.ifEmpty { event.cardInfo?.sceneId } ?: event.cardInfo?.sceneId
                )

                // Carousel taps also log a click labelled sectionName::headline, with the position
                // counted from zero.
                if (event.position.category == ClickCategory.CAROUSEL.value) {
                    val label = "${analyticsParamsInfo.sectionName}::${event.cardInfo?.item?.articleData?.headline}"
                    ClickParams.create().apply {
                        setCategory(event.position.category)
                        setAction(ClickAction.CLICK)
                        setLabel(label)
                        setScreenName(fragment.pageInfo().sectionName())
                        setSubCategory(event.position.category)
                        setPageName(fragment.pageInfo().sectionName())
                        setPosition(event.position.index.toString(), PositionType.FROM_ZERO)
                    }.let { za.y(fragment.clickTracker(), it) }
                }
                val cardType = event.cardInfo?.let {
                    getNewsCardType(it)
                }

                // Navigation picks the first match in this order: the card's link id, then a
                // Banner card's footer link, then a Picture card's article URL, and otherwise the
                // news detail page. Only the detail-page path records trackArticleClick here.
                val cardLinkId = event.cardInfo?.link?.id
                if (!cardLinkId.isNullOrEmpty()) {
                    fragment.navigator().openUrl(fragment.requireActivity(), event.cardInfo?.link?.id)
                } else {
                    if (cardType == NewsCardType.Banner) {
                        val footerLinkId = event.cardInfo?.cardFooter?.link?.id
                        footerLinkId?.let { fragment.navigator().openUrl(fragment.requireActivity(), it) }
                    } else if (cardType == NewsCardType.Picture) {
                        event.cardInfo?.item?.articleData?.articleUrl?.let {
                            fragment.navigator().openUrl(fragment.requireActivity(), it)
                        }
                    } else {
                        val headline = info?.item?.articleData?.headline
                        val documentId = info?.item?.articleData?.documentId
                        fragment.statistics().trackArticleClick {
                            setDocumentId(documentId)
                            setAnalyticsParams(analyticsParamsInfo)
                            setCardHash(info?.cardHash)
                            setHeadline(headline)
                        }
                        val activity = fragment.requireActivity()
                        // A missing document id becomes an empty string. The view model's full
                        // list of article ids goes along with it, which lets the detail page move
                        // between articles.
                        val articleId = event.cardInfo?.item?.articleData?.documentId ?: ""
                        val articleIds = fragment.viewModel.articleIds()
                        val keywords = event.cardInfo?.item?.articleData?.keywords?.joinToString(",")
                        // Authors are joined by email, with a missing email kept as an empty
                        // entry, so emails a and null give "a,".
                        val authors = event.cardInfo?.item?.articleData?.authors?.joinToString(",") { it.email ?: "" }
                        openNewsDetail(
                            activity,
                            articleId,
                            articleIds,
                            HybridAnalyticsParamsInfo(
                                keywords = keywords,
                                sectionName = fragment.pageInfo().sectionName(),
                                sectionId = fragment.pageInfo().sectionId(),
                                sectionType = event.position.category,
                                sectionTitle = fragment.pageInfo().sectionTitle(),
                                pageType = "listing",
                                pageName = fragment.pageInfo().pageName(),
                                authors = authors,
                                articleUrl = event.cardInfo?.item?.articleData?.articleUrl,
                                referrer = "",
                                position = event.position.index.toLong()
                            )
                        )
                    }
                }
            }

            is CardTitleClickEvent -> {
                // Opens the topic only when the card title has a link id. The cast requires
                // launcher() to return a PageLauncher and throws ClassCastException otherwise.
                event.cardInfo?.cardTitle?.let { cardTitle ->
                    cardTitle.link?.id?.let { id ->
                        (fragment.launcher() as PageLauncher).openTopic(cardTitle.title, id, null)
                    }
                }
            }

            is CardFooterClickEvent -> {
                // Same analytics fields as an article click. The copy made below overrides the
                // section fields with the footer's title.
                val pageName = fragment.pageInfo().pageName()
                val sectionName = fragment.pageInfo().sectionName()
                val sectionId = fragment.pageInfo().sectionId()
                val sectionType = event.position.category
                val sectionTitle = fragment.pageInfo().sectionTitle()
                val analyticsParamsInfo = HybridAnalyticsParamsInfo(
                    sectionName = sectionName,
                    sectionId = sectionId,
                    sectionType = sectionType,
                    sectionTitle = sectionTitle,
                    pageType = "listing",
                    pageName = pageName,
                    documentId = event.cardInfo?.item?.articleData?.documentId,
                    articleUrl = event.cardInfo?.item?.articleData?.articleUrl,
                    position = event.position.index.toLong(),
                    categoryId = event.position.sceneId?.ifEmpty { event.cardInfo?.sceneId } ?: event.cardInfo?.sceneId
                )
                // The click label is screenPath::footer title::footer text, and the footer text
                // also serves as the click category and object name.
                event.cardInfo?.cardFooter?.let { footer ->
                    val label = "${
                        fragment.pageInfo().screenPath(true)
                    }::${footer.title}::${footer.text}"
                    ClickParams.create().apply {
                        setCategory(footer.text)
                        setAction(ClickAction.CLICK)
                        setPageType("listing")
                        setLabel(label)
                        setScreenName(fragment.pageInfo().sectionName())
                        setPageName(fragment.pageInfo().sectionName())
                        setSubCategory(footer.title)
                        setObjectName(footer.text)
                    }.let { za.y(fragment.clickTracker(), it) }
                    val map = LinkedHashMap<String, String>()
                    val data = LinkedHashMap<String, Any?>()
                    val route: AnalyticsRoute
                    // A footer link of type menu opens a menu feed, with its title and feed id
                    // encoded as JSON and missing values as empty strings. Any other link opens a
                    // news list with source footer. The chosen route's key names the JSON entry in
                    // the navigation data.
                    if (footer.link?.type == "menu") {
                        route = MenuFeedRoute
                        map["title"] = footer.text ?: ""
                        map["feed"] = footer.link?.id ?: ""
                        data[route.key()] = toJson(map)
                    } else {
                        route = NewsListRoute
                        val navUrl = NewsListAnalyticsInfo().apply {
                            this.footer = footer.link?.id
                            this.title = footer.title
                            this.source = "footer"
                            this.analyticsParams = analyticsParamsInfo.copy(
                                sectionId = footer.title,
                                sectionType = "",
                                sectionTitle = footer.title
                            )
                        }
                        data[route.key()] = toJson(navUrl)
                    }
                    fragment.navigator().navigate(fragment.requireActivity(), route, data)
                }
            }

            is AuthorClickEvent -> {
                // Authors without an email are dropped before joining, unlike the detail-page
                // path, which keeps them as empty entries. Emails a, null and b give "a,b".
                event.cardInfo?.item?.articleData?.authors?.let { authorList ->
                    val authorEmails = authorList.mapNotNull { author ->
                        author.email
                    }.joinToString(",")
                    val tracker = fragment.statistics().tracker()
                    val eventName = ArticleAuthorClickEventKey.eventName()
                    // The params object is created reflectively through its public no-arg
                    // constructor. If that constructor is missing, this throws.
                    val params = AuthorClickParams::class.java.getConstructor().newInstance()
                    params.put("author_email", authorEmails)
                    tracker.track(eventName, params)
                    val label = "${
                        fragment.pageInfo().screenPath(true)
                    }::${authorEmails}"
                    // The label is the screen path followed by the joined emails. The click is
                    // marked as an interaction before it is logged, and the contact-author page
                    // then opens with the same email list.
                    ClickParams.create().apply {
                        setCategory(ClickCategory.CONTACT_AUTHOR)
                        setAction(ClickAction.CLICK)
                        markInteraction()
                        setLabel(label)
                        setScreenName(fragment.pageInfo().sectionName())
                        setPageName(fragment.pageInfo().sectionName())
                        setCardType(event.position.category)
                        setSectionPath(sectionPath(fragment.pageInfo()))
                        setObjectName(fragment.pageInfo().sectionTitle())
                    }.let { za.y(fragment.clickTracker(), it) }
                    (fragment.launcher() as PageLauncher).contactAuthors(null, authorEmails)
                }
            }

            is AuthorProfileClickEvent -> {
                // Only the first author is tracked and opened. The email put into the params may
                // be null.
                event.cardInfo?.item?.articleData?.authors?.firstOrNull()?.let { author ->
                    val tracker = fragment.statistics().tracker()
                    val eventName = ArticleAuthorClickEventKey.eventName()
                    val params = AuthorClickParams::class.java.getConstructor().newInstance()
                    params.put("author_email", author.email)
                    tracker.track(eventName, params)
                    (fragment.launcher() as PageLauncher).openAuthorPage(author, null)
                }
            }

            is PollVoteEvent -> { //投票
                // Nothing happens unless the poll has settings and started is exactly true. For an
                // ended poll, results are shown only when showResult is true. A running poll is
                // voted on.
                event.cardInfo?.item?.pollData?.let { poll ->
                    poll.setting?.let {
                        if (poll.started == true) {
                            if (poll.isVotePollEnded()) {
                                if (it.showResult == true) {//展示投票结果
                                    fragment.viewModel.showPollResult(poll.id)
                                } else {
                                    fragment.viewModel.setState { this }
                                }
                            } else {
                                // The vote count is read before the vote is sent. The
                                // click-tracking lambda handed to votePoll therefore reports the
                                // count from before this vote.
                                val voteCount = event.cardInfo?.item?.pollData?.voteCount
                                fragment.viewModel.votePoll(
                                    poll.id,
                                    poll.voteData,
                                    event.cardInfo?.item?.pageType,
                                    event::hashCode,
                                    {
                                        fragment.statistics().trackArticleClick {
                                            setPollId(poll.id)
                                            setVoteCount(voteCount)
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }

            is PollLinkEvent -> {
                // Opens the vote link when one exists. Tracking is sent only when the poll has at
                // least one item, and it reports the first item.
                val pollData = event.cardInfo?.item?.pollData
                pollData?.voteData?.link?.let { url ->
                    fragment.navigator().openUrl(fragment.requireActivity(), url)
                    pollData.items?.firstOrNull()?.let { firstItem ->
                        val tracker = fragment.statistics().tracker()
                        val eventName = PollLinkClickEventKey.eventName()
                        val params = PollLinkClickParams::class.java.getConstructor().newInstance()
                        params.apply {
                            setPollId(pollData.id)
                            setPollItem(firstItem)
                            setPageName(fragment.pageInfo().pageName())
                        }
                        tracker.track(eventName, params)
                    }
                }
            }

            is PollResultEvent -> {
                val pollData = event.cardInfo?.item?.pollData
                // Opens the poll's linkUrl with the extra openUrl arguments. As with the link
                // event, only the first item is tracked, and only if there is one.
                pollData?.linkUrl?.let { url ->
                    fragment.navigator().openUrl(fragment.requireActivity(), url, true, null)
                    pollData.items?.firstOrNull()?.let { firstItem ->
                        val tracker = fragment.statistics().tracker()
                        val eventName = PollResultClickEventKey.eventName()
                        val params = PollResultClickParams::class.java.getConstructor().newInstance()
                        params.apply {
                            setPollId(pollData.id)
                            setPollItem(firstItem)
                            setPageName(fragment.pageInfo().pageName())
                        }
                        tracker.track(eventName, params)
                    }
                }
            }

            is PollSettingEvent -> {
                val navigator = fragment.navigator()
                val activity = fragment.requireActivity()
                // Opens the poll settings link when one exists, and otherwise does nothing.
                event.cardInfo?.item?.pollData?.setting?.link?.let {
                    navigator.openUrl(activity, it)
                }
            }

            is NewsCardExposeEvent -> {
                fragment.onCardExpose(event)
            }

            is NewsCardScrollEvent -> {
                fragment.onCardScroll(event)
            }

            is AdExposeEventV2 -> {
                fragment.onAdExpose(event)
            }
        }
        Logger.log("VideoListFragment", "event = $event")
    }

    /**
     * Automatic scrolls are ignored, and only user swipes are logged. The object name is the
     * article headline, then the video title, then an empty string. The label is the swipe
     * direction's value, and the position is sent without a PositionType.
     */
    fun onCardScroll(event: NewsCardScrollEvent) {
        if (event.direction == NewsCardEvent.ScrollDirection.Auto) return
        var objectName = event.cardInfo?.item?.articleData?.headline
        if (objectName == null) objectName = event.cardInfo?.item?.videoData?.title
        if (objectName == null) objectName = ""
        ClickParams().apply {
            setObjectName(objectName)
            setScreenName(pageInfo().sectionName())
            setPageName(pageInfo().sectionName())
            setCategory(event.position.category)
            setAction(ClickAction.SWIPE)
            setLabel(event.direction.value)
            setPageType("listing")
            setPosition(event.position.index.toString())
        }.run { za.y(clickTracker(), this) }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Reports a card impression at most once per card hash. The hash is marked before any
     * tracking, so a failure further down is not retried on the next exposure. The exceptions
     * declared above come from the reflective constructor call.
     */
    fun onCardExpose(event: NewsCardExposeEvent) {
        if (viewModel.isExposed(event.cardInfo?.cardHash)) { // 如果已经上报过了，就别搞事
            return
        } else {
            viewModel.markExposed(event.cardInfo?.cardHash)
        }
        val article = event.cardInfo
        val pageName = pageInfo().pageName()
        val sectionName = pageInfo().sectionName()
        val sectionId = pageInfo().sectionId()
        val sectionType = event.position.category
        val sectionTitle = pageInfo().sectionTitle()
        val analyticsParamsInfo = HybridAnalyticsParamsInfo(
            sectionName = sectionName,
            sectionId = sectionId,
            sectionType = sectionType,
            sectionTitle = sectionTitle,
            pageName = pageName,
            documentId = article?.item?.articleData?.documentId,
            articleUrl = article?.item?.articleData?.articleUrl,
            position = event.position.index.toLong(),
            categoryId = event.position.sceneId?.ifEmpty { event.cardInfo?.sceneId } ?: event.cardInfo?.sceneId
        )
        val headline = article?.item?.articleData?.headline
        val documentId = article?.item?.articleData?.documentId

        val statistics = statistics()
        // The same field setup is applied to two separate params objects, so the recommend and
        // card exposure events carry identical fields.
        val applyParams: CardExposeParams.() -> Unit = {
            setDocumentId(documentId)
            setAnalyticsParams(analyticsParamsInfo)
            setCardHash(article?.cardHash)
            setHeadline(headline)
        }
        val exposeParams = CardExposeParams()
        exposeParams.applyParams()
        // screenName and the from value are read back after applyParams; this function does not
        // set either of them directly. On the HOME screen the recommend exposure is always sent.
        // Elsewhere, including when screenName is null, it is sent only when from equals
        // recommendation.
        val screenName = exposeParams.screenName()
        if (screenName == null || screenName != ScreenName.HOME.value) {
            if (exposeParams.get("from") == "recommendation") {
                statistics.tracker().track(RecommendExposeEventKey.eventName(), exposeParams)
            }
        } else {
            statistics.tracker().track(RecommendExposeEventKey.eventName(), exposeParams)
        }
        val tracker = statistics.tracker()
        val eventName = CardExposeEventKey.eventName()
        // A fresh params instance is used for the card exposure rather than reusing the one
        // already sent.
        val params = CardExposeParams::class.java.getConstructor().newInstance()
        params.applyParams()
        tracker.track(eventName, params)
    }

    /**
     * The hash is marked before the null check on adInfo. An exposure without ad info is therefore
     * recorded as exposed but sends nothing, and later exposures of that hash are skipped.
     */
    fun onAdExpose(event: AdExposeEventV2) {
        if (viewModel.isExposed(event.cardHash)) { // 如果已经上报过了，就别搞事
            return
        } else {
            viewModel.markExposed(event.cardHash)
        }
        val info = event.adInfo ?: return

        val params = AdEventParams().apply {
            setUserType(userInfo().userType())
            setAdSourceName(info.analyticsParams?.adSourceName)
            setAdUnitId(info.adUnitId)
            setAdFormat(info.analyticsParams?.adFormat)
            setAdvManageId(info.analyticsParams?.advManageId ?: "")
            setAdvManageName(info.analyticsParams?.advManageName ?: "")
            setCampaignType(AdDataExposeParamsInfo.AdCampaignType.LISTING.value)
            setPosition(event.position.index)
            setSectionName(info.analyticsParams?.sectionName)
            // Falls back to screenPath(true) when the ad has no section name, whereas the load
            // event in handleNewsCardEvent falls back to the section path.
            if (sectionName().isNullOrEmpty()) {
                setSectionName(pageInfo().screenPath(true))
            }
        }
        statistics().trackAdExpose(params)
    }

    override fun onPause() {
        // Pending callbacks are removed first, so the 300 ms autoplay restart posted in onResume
        // cannot fire after the pause.
        videoPlayRecoveryHandler?.removeCallbacksAndMessages(null)
        viewModel.setAutoPlay(false)
        super.onPause()
        // Unregisters the receivers that onResume registered. The same receiver objects are used
        // in both places.
        requireContext().unregisterReceiver(musicVolumeChangeReceiver)
        requireContext().unregisterReceiver(ttsPlayStateChangeReceiver)
        VideoPlayStatus.setForeground(false)
    }

    /**
     * Called through the base fragment's lazy-load hook. It requests the initial data with
     * loadData(true).
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        viewModel.loadData(true)
    }

    override fun onResume() {
        // Repeats the page-tracking call and referrer reset only on later resumes of a visible
        // page. The first resume is covered by onViewCreated.
        if (!isFirstLoad && isVisible && isPageVisible().get()) {
            za.z(clickTracker(), "VideoListFragment", true, null, 20)
            pageInfo().setReferrer("")
        }
        super.onResume()
        isFirstLoad = false
        // The handler is created once and reused. Each resume posts a new autoplay restart 300 ms
        // later, which the next onPause cancels if it has not fired.
        if (videoPlayRecoveryHandler == null) {
            videoPlayRecoveryHandler = Handler(Looper.getMainLooper())
        }
        videoPlayRecoveryHandler?.postDelayed({
            viewModel.setAutoPlay(true)
        }, 300)

        // RECEIVER_NOT_EXPORTED prevents other apps from delivering broadcasts to these receivers.
        // Each registration here is matched by an unregister in onPause.
        ContextCompat.registerReceiver(
            requireContext(),
            musicVolumeChangeReceiver,
            IntentFilter().apply {
                addAction("android.media.VOLUME_CHANGED_ACTION") // 这里使用的是改变的系统音量
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            requireContext(),
            ttsPlayStateChangeReceiver,
            IntentFilter().apply {
                // An app-defined action. Broadcasts reach the TTS receiver only when their sender
                // uses this exact string.
                addAction("cyletor_TTS_play_state_change")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Marks video as foreground; onPause sets the flag back to false.
        VideoPlayStatus.setForeground(true)
    }


    private fun onVolumeChangeLiteners(streamType: Int, afterVolumeValue: Int, beforeVolumeValue: Int) {
    }

    private fun onTtsPlayStateChanged(text: String?, isSpeaking: Boolean) {
    }

    /**
     * Makes the first page-tracking call and clears the referrer once the view exists. isFirstLoad
     * keeps the first onResume from repeating this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        za.z(clickTracker(), "VideoListFragment", true, null, 20)
        pageInfo().setReferrer("")
    }
}
