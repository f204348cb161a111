@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.compose.LifecycleResumeEffect
import java.util.concurrent.atomic.AtomicBoolean
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import app.util.time.AbsoluteTimeType
import app.util.time.DateTimeUtils
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFromType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card.PollCardView
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ArticleListCallbacks
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.layout.boundsInWindow
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppVideoPlayConfig
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.card.applyPlaybackToState
import com.zb.sph.zaobaochina.ui.widget.news_card.card.formatVideoDuration
import com.zb.sph.zaobaochina.ui.widget.textview.AuthorProfileWithEmailTextView
import com.zb.sph.zaobaochina.ui.widget.textview.AuthorProfileWithoutEmailTextView
import com.zb.sph.zaobaochina.ui.widget.textview.CustomBylineTextView
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoIdSource
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayer
import com.zb.sph.zaobaochina.ui.widget.videoplayer.rememberVideoPlayerState
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import dimens.LocalDimens
import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics4.TrackingLabel
import app.theme.DarkThemeLocals
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.handler.WebPageCallbacks
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.utils.view.HtmlWebViewClient
import androidx.compose.foundation.layout.BoxScopeInstance
import app.analytics3.AnalyticsLocator
import app.net.convert.MiscUtils
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import com.zb.sph.zaobaochina.app.manager.ArticleWebTemplate
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils

/**
 * One page of the article pager. The page's article is looked up by currentIndex in the detail
 * view model's list and requested when no state is stored for it; the loader then shows loading,
 * error, no data or the article itself.
 *
 * updateType reports whether the article's web view holds the touch (the pager does not scroll
 * meanwhile); onHorizontalPagerScroll and onHorizontalPagerScrollEnd hand a horizontal drag the
 * web view could not use to the pager.
 */
@Composable
fun ArticleFragmentPage(
    modifier: Modifier,
    backStack: NavBackStack<NavKey>,
    visible: Boolean,
    articleDetailViewmodel: ArticleDetailViewModel,
    viewModel: ArticleFragmentPageViewModel,
    currentIndex: Int,
    fromLabel: TrackingLabel,
    analyticsPair: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    sceneId: String?,
    publishTime: Long?,
    requestPreviousArticle: () -> Unit,
    requestNextArticle: () -> Unit,
    updateType: (Boolean) -> Unit,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    onWebCustomViewDetached: () -> Unit,
) {
    val uiState by articleDetailViewmodel.uiState.collectAsState()
    val state = uiState as ArticleUiState
    val documentId = state.getDocumentIdAt(currentIndex).orEmpty()
    val page = state.articleStorage[documentId]
    // Requested once per document id, and only while nothing is stored for it.
    LaunchedEffect(documentId) {
        if (documentId.isNotEmpty() && page == null) {
            articleDetailViewmodel.requestArticleDetail(documentId)
        }
    }
    val detail = page?.articleDetailInfo
    LaunchedEffect(detail) {
        viewModel.setCurrentArticleId(detail?.documentId)
        viewModel.updateArticleDetailInfo(detail)
    }
    // Only the page in front may write the reading record.
    LaunchedEffect(visible) {
        viewModel.setIsTargetArticleFragmentPage(visible)
    }
    LoaderLayout(
        modifier = modifier,
        loadState = page?.pageState ?: LoadState.Loading,
        alignment = null,
        content = ArticleDetailLoaderContent(
            uiState = page,
            viewModel = articleDetailViewmodel,
            articleId = documentId,
            backStack = backStack,
            pageState = viewModel,
            updateType = updateType,
            onHorizontalPagerScroll = onHorizontalPagerScroll,
            onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
            onWebCustomViewAttached = onWebCustomViewAttached,
            onWebCustomViewDetached = onWebCustomViewDetached,
            preNextArticle = analyticsPair,
            requestPreviousArticle = requestPreviousArticle,
            requestNextArticle = requestNextArticle,
            visible = visible,
        ),
    )
}

/**
 * Error placeholder of an article page; a tap anywhere on it retries.
 */
@Composable
fun ArticleDetailErrorView(onRetry: () -> Unit) {
    DataHandlePlaceHolderView(
        modifier = Modifier.fillMaxSize(),
        imageRes = R.drawable.ic_data_load_content_error,
        text = AnnotatedString(stringResource(R.string.view_default_load_error_network)),
        ratioSpec = "H,240:181",
        textColor = LocalColorPallet.current.hintTextColor,
        heightFraction = 0.35f,
        onViewClick = onRetry,
    )
}

/**
 * The article body: the page view model's web view showing the article template, in a column
 * that scrolls vertically (the web view hands vertical drags to its parent). The template asks
 * for the article through the native bridge. Full-screen views of the page (such as a video) go
 * to onWebCustomViewAttached and onWebCustomViewDetached. With the page's stored state, the
 * header is drawn above the body, and the keywords, the article's poll, its ad slots, the previous and next
 * articles and the related recommendations below it.
 */
@Composable
internal fun ArticleDetailBody(
    backStack: NavBackStack<NavKey>,
    detailViewModel: ArticleFragmentPageViewModel,
    onTouchActiveChange: (Boolean) -> Unit,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    onWebCustomViewDetached: () -> Unit,
    pageState: ArticlePageState? = null,
    articleViewModel: ArticleDetailViewModel? = null,
    preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?> = Pair(null, null),
    requestPreviousArticle: () -> Unit = {},
    requestNextArticle: () -> Unit = {},
    isPagerVisible: Boolean = true,
) {
    val context = LocalContext.current
    val heightPx = detailViewModel.htmlBodyHeightPx.value
    val heightModifier = if (heightPx != null) {
        Modifier.height(with(LocalDensity.current) { heightPx.toDp() })
    } else {
        Modifier
    }
    val detail = pageState?.articleDetailInfo
    val coroutineScope = rememberCoroutineScope()
    // The article's card events (sections, authors, keywords, recommendations) go through the
    // article list handler, which opens the next pages on this back stack.
    val eventHandler = remember(articleViewModel, backStack) {
        articleViewModel?.let { ArticleListCallbacks(coroutineScope, backStack, it, context) }
    }
    val isAiSummaryExpanded = detailViewModel.isAiSummaryExpand.value
    LaunchedEffect(detail?.documentId) {
        // Until the reader toggles it, the summary follows the article's config.
        if (detail != null && detailViewModel.isAiSummaryExpand.value == null) {
            detailViewModel.updateAiSummaryExpand(detail.aiSummary?.aiSummaryConfig?.defaultExpand ?: false)
        }
    }
    val scrollState = rememberScrollState()
    val articleId = rememberUpdatedState(detail?.documentId.orEmpty())
    val isPageInPauseStatus = remember { mutableStateOf(false) }
    val restoreRequestVersion = remember { mutableIntStateOf(0) }
    val isRestoringScroll = remember { AtomicBoolean(false) }
    // Each resume reads the article's saved position back; a pause or leaving the page saves it
    // (only the page in front of the pager writes the record).
    LifecycleResumeEffect(articleId.value, isPagerVisible) {
        RestoreScrollProgressEffect(coroutineScope, isPageInPauseStatus, detailViewModel, articleId, restoreRequestVersion, scrollState, isPagerVisible, detail).invoke(this)
    }
    LaunchedEffect(scrollState) { observeArticleScrollRestore(scrollState, detailViewModel, articleId) }
    // A reader's own scroll while a restore waits keeps the reader's position.
    LaunchedEffect(restoreRequestVersion.intValue) { restoreScrollPosition(detailViewModel, scrollState, isRestoringScroll) }
    // The restore waits for the web content's height: the page's reported body height, else the
    // web view's laid-out height.
    val webViewHeightPx = remember { mutableStateOf<Int?>(null) }
    val webContentHeightPx = heightPx ?: webViewHeightPx.value
    LaunchedEffect(restoreRequestVersion.intValue, detailViewModel.isPageRenderFinished.value, webContentHeightPx) {
        scrollRestoreEffect(webContentHeightPx, detailViewModel, detailViewModel.isPageRenderFinished, detailViewModel.pageScrollOffset, isRestoringScroll, scrollState, isPageInPauseStatus)
    }
    // Scroll depth and the end of the article, once the page has rendered and the reader stops scrolling.
    val articleContentViewHeight = remember { mutableFloatStateOf(0f) }
    val scrollContainerBounds = remember { mutableStateOf(Rect.Zero) }
    val allowTrackArticleEndEvent = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { trackPageRenderDelays(mutableStateOf(false), allowTrackArticleEndEvent) }
    LaunchedEffect(scrollState.isScrollInProgress, detailViewModel.isPageRenderFinished.value, allowTrackArticleEndEvent.value) {
        detailPageContentViewScrollPercent(detail, scrollState, detailViewModel.isPageRenderFinished, detailViewModel, articleContentViewHeight, scrollContainerBounds, allowTrackArticleEndEvent)
    }
    Column(modifier = Modifier.fillMaxSize().onGloballyPositioned { ArticleDetailActionHandler2(null, scrollContainerBounds, 6).invoke(it) }.verticalScroll(scrollState)) {
        if (detail != null && eventHandler != null) {
            // The header's video: its playbacks as the full-screen player hands them back, and whether it went full screen.
            val videoPlaybacks by detailViewModel.videoPlaybackManager.collectAsState()
            val isVideoFullScreen = remember { mutableStateOf(false) }
            HeaderView(
                articleDetail = detail,
                showAiSummary = detail.aiSummary != null,
                isAiSummaryExpanded = isAiSummaryExpanded == true,
                onSectionClick = remember(detailViewModel, eventHandler) { SectionImageClickHandler(detailViewModel, eventHandler, 0) },
                onAuthorClick = remember(eventHandler) {
                    val openAuthor = AuthorInfoCallback(eventHandler, 0)
                    return@remember { author: NewsAuthorInfo -> openAuthor.invoke(author); Unit }
                },
                onAiSummaryClick = detailViewModel.TrackAiSummaryClickFunction(),
                onAiSummaryVisible = detailViewModel.TrackAiSummaryVisibleFunction(),
                saveAiSummaryExpandState = detailViewModel.SetIsAiSummaryExpandFunction(),
                onAiSummarySizeChanged = detailViewModel.OnAiSummaryMeasuredFunction(),
                onImageClick = remember(detailViewModel, eventHandler) { SectionImageClickHandler(detailViewModel, eventHandler, 1) },
                onAuthorEmailClick = remember(eventHandler) {
                    val contactAuthor = AuthorInfoCallback(eventHandler, 1)
                    return@remember { author: NewsAuthorInfo -> contactAuthor.invoke(author); Unit }
                },
                getVideoPlayback = { video -> videoPlaybacks[video.value] },
                cacheVideoPlayback = remember(detailViewModel) { detailViewModel.RegisterVideoPlaybackForInfoFunction() },
                onVideoClick = remember(detail, detailViewModel, eventHandler) { VideoPlaybackHandler(detail, detailViewModel, eventHandler, isVideoFullScreen) },
                isVideoFullScreen = isVideoFullScreen,
            )
        }
        // The page view model keeps the web view across pages; it is set up and loaded once per activity. Its client opens a
        // link tapped in the body in the app, the bridge's callbacks hand the template the article and place the
        // body's ads (NativeAdRenderHandler), and players in the body pause when the page pauses or goes.
        val webView = remember(detailViewModel) {
            detailViewModel.getOrCreateWebView(
                onTouchActiveChange = onTouchActiveChange,
                onActionUpOrCancel = {},
                onHorizontalPagerScroll = onHorizontalPagerScroll,
                onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
            )
        }
        val nativeAdRenderHandler = MiscUtils.rememberNativeAdRenderHandler(backStack, webView)
        AndroidView(
            modifier = Modifier.fillMaxWidth().onSizeChanged { if (it.height > 0) webViewHeightPx.value = it.height }.then(heightModifier)
                .onGloballyPositioned(ArticleContentCallback(this, detailViewModel, articleContentViewHeight, remember { mutableStateOf<Any?>(null) }, remember { mutableStateOf<Any?>(null) })),
            factory = {
                webView.also { webView ->
                    if (webView.tag !== context) {
                        webView.tag = context
                        WebViewLifecycleUtils.applyWebSettings(webView) {}
                        webView.webChromeClient = object : WebChromeClient() {
                            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                                onWebCustomViewAttached(view, callback)
                            }

                            override fun onHideCustomView() {
                                onWebCustomViewDetached()
                            }
                        }
                        (context as? Activity)?.let { activity ->
                            val jsBridge = WebJsBridge(activity, webView)
                            val nativeCallHandler = NativeCallHandler(context, backStack)
                            jsBridge.setOnNativeCallHandler(nativeCallHandler)
                            webView.webViewClient = HtmlWebViewClient(nativeCallHandler, null, null, webView, jsBridge, context, false)
                            detailViewModel.jsBridge = jsBridge
                            webView.addJavascriptInterface(jsBridge, "_zbnative")
                            webView.addJavascriptInterface(jsBridge, "android")
                        }
                        webView.loadDataWithBaseURL(
                            ArticleWebTemplate.ARTICLE_WEB_TEMPLATE_BASE_URL,
                            ArticleWebTemplate.loadArticleTemplate(context),
                            "text/html",
                            "utf-8",
                            null,
                        )
                    }
                }
            },
        )
        LifecycleResumeEffect(webView) {
            detailViewModel.jsBridge?.let { WebViewLifecycleHandler(it, 1).invoke(this) as LifecyclePauseOrDisposeEffectResult }
                ?: onPauseOrDispose {}
        }
        // The template asks for the article (TALifeCycle loading) and reports it shown; WebPageCallbacks answers
        // with the page's first data and the body, then the text sizes, and places the ads the template reports.
        val scaleType = LocalTypographyScaleType.current
        val isDarkTheme = DarkThemeLocals.current
        LaunchedEffect(detail) {
            val bridge = detailViewModel.jsBridge
            if (detail == null || bridge == null) return@LaunchedEffect
            nativeAdRenderHandler.setJsObject(bridge)
            nativeAdRenderHandler.setArticleDetailInfo(detail)
            @Suppress("UNCHECKED_CAST")
            bridge.setOnLoadingHandlerListener(
                WebPageCallbacks(
                    nativeAdRenderHandler, bridge, isDarkTheme,
                    { info, js -> articleViewModel?.let { forwardGetRequest(it, info, js) } },
                    { info, js -> articleViewModel?.let { forwardPostRequest(it, info, js) } },
                    detail, AnalyticsLocator.fromContext(context),
                    NewsArticleListInfo(detail.documentId, hasPreArticle = preNextArticle.first != null, hasNextArticle = preNextArticle.second != null),
                    mutableStateOf(detail), AppGlobalConfig.getAppGlobalConfig(context), webView,
                    ArticleContentCallback(BoxScopeInstance, coroutineScope, mutableStateOf(webView), detailViewModel.isPageRenderFinished as MutableState<Any?>, detailViewModel.htmlBodyHeightPx),
                ),
            )
        }
        LaunchedEffect(scaleType) {
            detailViewModel.jsBridge?.let { updateArticleBodyFontSize(it, scaleType, detailViewModel.isPageRenderFinished) }
        }
        val keywords = detail?.keywords.orEmpty()
        if (keywords.isNotEmpty()) {
            KeywordView(
                modifier = Modifier
                    .padding(horizontal = LocalDimens.current.horizontalPadding)
                    .padding(top = LocalDimens.current.verticalSpacing),
                keywords = keywords,
                onKeywordClick = { keyword -> ArticleDetailStateCheck(context, 3, eventHandler, keyword).invoke() },
            )
        }
        // The article's poll; its votes go to the poll API, and its link and title taps reach the
        // card handler with the poll and this article.
        val pollCard = pageState?.pollCardData
        if (pollCard != null && eventHandler != null) {
            val pollState = rememberUpdatedState<NewsCardInfo?>(pollCard)
            val articleState = rememberUpdatedState(detail)
            val pollItem = remember(pollCard.sceneId) { RootItem(PageTemplateType.ArticleDetail, 0, pollCard.sceneId) }
            PollCardView(
                modifier = Modifier
                    .padding(horizontal = LocalDimens.current.horizontalPadding)
                    .padding(top = LocalDimens.current.verticalSpacing),
                info = null,
                voteInfo = pollCard.item?.voteData,
                cardKey = pollCard.cardHash,
                newsCardInfo = pollCard,
                location = DisplayLocation.ArticleDetail,
                onVoteLinkButtonClick = remember(eventHandler, pollItem) { VoteInfoUpdater(eventHandler, pollItem, pollState, articleState, 0) },
                onVoteTitleClick = remember(eventHandler, pollItem) { VoteInfoUpdater(eventHandler, pollItem, pollState, articleState, 1) },
                onVoteExtLinkClick = remember(eventHandler, pollItem) { VoteInfoUpdater(eventHandler, pollItem, pollState, articleState, 2) },
            )
        }
        // The article's ad slots under its body, each as the article's ad card (a Google slot's
        // Advertisement card draws the Google ad only here).
        detail?.zbAds?.footAds.orEmpty().forEachIndexed { index, ad ->
            val card = NewsCardInfo(cardHash = ad.cardHash, layoutTypeNew = "Advertisement",
                item = NewsItemInfo(id = ad.id, itemType = ad.itemType, adUnitId = ad.adUnitId, sizes = ad.sizes, sourceType = ad.sourceType?.toString()))
            NewsCardViewDefaults.renderCardView(
                item = RootItem(PageTemplateType.ArticleDetail, index, card.sceneId),
                position = index,
                isScrolling = false,
                onItemClick = eventHandler?.let { handler -> { event: NewsCardEvent -> handler.handleEvent(event, null) } },
                cardView = NewsCardFactory.createCardView(card.getNewsCardType(), card, NewsCardFromType.Article),
            )
        }
        PreNextArticleView(
            modifier = Modifier.fillMaxWidth().padding(top = LocalDimens.current.verticalSpacing),
            preNextArticle = preNextArticle,
            onPreviousClick = requestPreviousArticle,
            onNextClick = requestNextArticle,
        )
        val recommends = pageState?.recommendList.orEmpty()
        if (recommends.isNotEmpty() && articleViewModel != null && eventHandler != null) {
            val pageStateHolder = rememberUpdatedState(pageState)
            // A tap on a recommendation makes the recommendations the article list the next page
            // swipes through, then opens it.
            val onRelatedClick = remember(articleViewModel, eventHandler) {
                RelatedListUpdater({}, articleViewModel, eventHandler, pageStateHolder)
            }
            RecommendView(
                modifier = Modifier.padding(vertical = LocalDimens.current.verticalSpacing),
                items = recommends.map { it.toNewsCardInfo() },
                onEvent = { event, rootItem ->
                    if (event is CardClickEvent && event.data != null) {
                        // The click carries the article it was recommended under (rel_item_id,
                        // rel_item_url) and the card's scene.
                        ArticleClickHandler(pageStateHolder.value, 1, onRelatedClick, rootItem).invoke(event.data)
                    } else if (event is CardExposureEvent && event.data != null) {
                        // The exposure carries the same scene and rel_item_id / rel_item_url.
                        ClickableLambda(pageStateHolder.value, eventHandler, event.data, rootItem).invoke()
                    } else {
                        eventHandler.handleEvent(event, null)
                    }
                },
            )
        }
    }
}

/**
 * The article header above the body: the kicker and story thread tags (a tap on a thread opens its
 * section), the headline, the byline (the custom byline, folded to one line when long, else the
 * authors, each name opening the author's page and an author's e-mail starting a mail), the
 * publication and update times, the lead video (see below) or else the lead image (a tap opens the
 * gallery at it) and the AI summary when the article has one.
 * The summary starts as the article's config says (defaultExpand) and its state is kept by the
 * page view model; expanding or collapsing it is tracked, and its measured height is reported.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HeaderView(
    modifier: Modifier = Modifier,
    articleDetail: ArticleDetailInfo,
    showAiSummary: Boolean,
    isAiSummaryExpanded: Boolean,
    onSectionClick: (SectionInfo) -> Unit,
    onAuthorClick: (NewsAuthorInfo) -> Unit,
    onAiSummaryClick: (ArticleAISummaryClickParamsInfo.Action) -> Unit,
    onAiSummaryVisible: () -> Unit,
    saveAiSummaryExpandState: (Boolean) -> Unit,
    onAiSummarySizeChanged: (Boolean, Int) -> Unit,
    onImageClick: (ImageInfo) -> Unit = {},
    onAuthorEmailClick: (NewsAuthorInfo) -> Unit = {},
    getVideoPlayback: (VideoInfo) -> VideoPlayback? = { null },
    cacheVideoPlayback: (VideoInfo?, VideoPlayback) -> Unit = { _, _ -> },
    onVideoClick: (VideoInfo, Long, Int?, (Any?) -> Unit) -> Unit = { _, _, _, _ -> },
    isVideoFullScreen: MutableState<Boolean> = remember { mutableStateOf(false) },
) {
    val colors = LocalColorPallet.current
    val dimens = LocalDimens.current
    val scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current)
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalSpacing),
        verticalArrangement = Arrangement.spacedBy(dimens.spacing),
    ) {
        if (!articleDetail.kicker.isNullOrEmpty() || !articleDetail.storyThreads.isNullOrEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(dimens.spacing),
                verticalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
            ) {
                // The tag row's compiled body: kicker chip, then one chip per story thread.
                ArticleHeaderSlotLambda(articleDetail, 0, scaleType, onSectionClick).invoke(this, currentComposer, 0)
            }
        }
        ZbText(
            text = (articleDetail.displayHeadlineZbcom ?: articleDetail.headline).orEmpty(),
            color = colors.titleColor,
            type = TypographyType.Header2,
            scaleType = scaleType,
        )
        val customByline = articleDetail.customByline
        val authors = articleDetail.authors.orEmpty().filter { !it.name.isNullOrEmpty() }
        if (!customByline.isNullOrEmpty()) {
            // A long byline folds to one line with its expand icon.
            CustomBylineTextView(modifier = Modifier, text = customByline, typography = TypographyType.Label2, scaleType = scaleType)
        } else if (authors.isNotEmpty()) {
            // An author with an e-mail: the name opens the author's page, the e-mail starts a mail.
            authors.filter { !it.email.isNullOrEmpty() }.forEach { author ->
                AuthorProfileWithEmailTextView(
                    modifier = Modifier,
                    authorInfo = Triple(author.name, author.email, author.id),
                    color = colors.kickerText,
                    typography = TypographyType.Label2,
                    scaleType = scaleType,
                    onNameClick = { onAuthorClick(author) },
                    onEmailClick = { onAuthorEmailClick(author) },
                )
            }
            val withoutEmail = authors.filter { it.email.isNullOrEmpty() }
            if (withoutEmail.isNotEmpty()) {
                AuthorProfileWithoutEmailTextView(
                    modifier = Modifier,
                    authorProfilesWithoutEmails = withoutEmail.map { Pair(it.name, it.id) },
                    scaleType = scaleType,
                    onProfileClick = { pair -> withoutEmail.firstOrNull { Pair(it.name, it.id) == pair }?.let(onAuthorClick) },
                )
            }
        }
        val now = System.currentTimeMillis()
        val publishTime = DateTimeUtils.formatTimestamp(AbsoluteTimeType, now, articleDetail.publicationTime)
        val updateTime = DateTimeUtils.formatTimestamp(AbsoluteTimeType, now, articleDetail.updatedTime)
        if (publishTime.isNotEmpty()) {
            ZbText(
                text = stringResource(R.string.article_details_page_article_publish_time, publishTime),
                color = colors.hintTextColor,
                type = TypographyType.Label4,
                scaleType = scaleType,
            )
        }
        // The update time is shown only when it differs from the publication time.
        if (updateTime.isNotEmpty() && updateTime != publishTime) {
            ZbText(
                text = stringResource(R.string.article_details_page_article_update_time, updateTime),
                color = colors.hintTextColor,
                type = TypographyType.Label4,
                scaleType = scaleType,
            )
        }
        // The lead: the article's first video, else its first image with its caption (a tap opens
        // the article's gallery at it). The video plays muted in place as the autoplay setting
        // allows; a tap opens the full-screen player, whose position comes back through the page
        // view model's playbacks.
        val hero = articleDetail.getHeroSectionSource()
        if (hero is VideoInfo) {
            val context = LocalContext.current
            val videoConfig = LocalAppVideoPlayConfig.current
            val appConfig = LocalAppGlobalConfig.current
            val videoPlayerState = rememberVideoPlayerState()
            val playState = videoPlayerState.playState
            val curNetworkType = NetworkUtils.getCurrentNetworkType().collectAsStateWithLifecycle()
            val isPlayerPrepared = rememberSaveable { mutableStateOf(false) }
            val isVideoPlayerVisible = remember { mutableStateOf(false) }
            val isVideoStartRecord = remember(hero) { mutableStateOf(false) }
            val isVideoCompleteRecord = remember(hero) { mutableStateOf(false) }
            DisposableEffect(videoPlayerState, hero) {
                val callback = VideoAnalyticsListener(videoPlayerState, articleDetail.toArticleDataInfo(), isVideoStartRecord, isVideoCompleteRecord)
                videoPlayerState.playbackCallback = callback
                onDispose { if (videoPlayerState.playbackCallback === callback) videoPlayerState.playbackCallback = null }
            }
            val playback = getVideoPlayback(hero)
            LaunchedEffect(playback) { applyPlaybackToState(playback, videoPlayerState, playState) }
            LaunchedEffect(isPlayerPrepared.value, curNetworkType.value, isVideoPlayerVisible.value) {
                HeroVideoPlaybackSync(false, context, appConfig, videoConfig, videoPlayerState, playback, isVideoFullScreen,
                    curNetworkType, playState, isVideoPlayerVisible, isPlayerPrepared).sync()
            }
            LifecycleResumeEffect(Unit) { ArticleDetailActionHandler2(isPlayerPrepared, playState, 5).invoke(this) as LifecyclePauseOrDisposeEffectResult }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(dimens.cornerRadius))
                    .onGloballyPositioned { isVideoPlayerVisible.value = !it.boundsInWindow().isEmpty }
                    .singleClickable(onClick = {
                        when (playState.value) {
                            VideoPlayState.Play -> playState.value = VideoPlayState.Paused
                            VideoPlayState.Ended -> videoPlayerState.position.longValue = 0L
                            else -> playState.value = VideoPlayState.Idle
                        }
                        ArticleDetailActionHandler2(cacheVideoPlayback, hero, 2).invoke(videoPlayerState.playback)
                        onVideoClick(hero, videoPlayerState.position.longValue, null) {}
                    }),
            ) {
                VideoPlayer(
                    modifier = Modifier.matchParentSize(),
                    host = VideoIdSource(hero.value.orEmpty()),
                    state = videoPlayerState,
                    onSeek = { videoConfig.isVideoListPlayInSilent = it },
                ) { coverModifier, showCoverImage ->
                    VideoPlayerOverlay(hero, scaleType, videoPlayerState, formatVideoDuration(hero.duration), colors, videoConfig, appConfig,
                        playState, context, videoPlayerState.duration, true, isVideoFullScreen, curNetworkType)(this, coverModifier, showCoverImage)
                }
            }
        } else articleDetail.images?.firstOrNull()?.let { image ->
            AsyncImage(
                model = image.getImg(useFullPath = true),
                contentDescription = image.caption,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimens.cornerRadius))
                    .singleClickable(onClick = { onImageClick(image) }),
                contentScale = ContentScale.FillWidth,
            )
            if (!image.caption.isNullOrBlank()) {
                ZbText(
                    text = image.caption.orEmpty(),
                    color = colors.hintTextColor,
                    type = TypographyType.Label4,
                    scaleType = scaleType,
                )
            }
        }
        val summary = articleDetail.aiSummary?.summaryBody
        if (showAiSummary && !summary.isNullOrEmpty()) {
            LaunchedEffect(articleDetail.documentId) { onAiSummaryVisible() }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimens.cornerRadius))
                    .background(colors.tagBackground)
                    .onSizeChanged { onAiSummarySizeChanged(isAiSummaryExpanded, it.height) }
                    .padding(dimens.horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
            ) {
                ZbText(
                    text = articleDetail.aiSummary?.aiSummaryConfig?.summaryHeader
                        ?: stringResource(R.string.article_details_page_ai_summary_title),
                    color = colors.titleColor,
                    type = TypographyType.SubHeader3,
                    scaleType = scaleType,
                )
                ZbText(
                    text = summary,
                    color = colors.bodyText,
                    type = TypographyType.Body2,
                    scaleType = scaleType,
                    maxLines = if (isAiSummaryExpanded) Int.MAX_VALUE else 3,
                    overflow = TextOverflow.Ellipsis,
                )
                if (isAiSummaryExpanded) {
                    ZbText(
                        text = articleDetail.aiSummary?.aiSummaryConfig?.summaryFooter
                            ?: stringResource(R.string.article_details_page_ai_summary_disclaimer),
                        color = colors.hintTextColor,
                        type = TypographyType.Label4,
                        scaleType = scaleType,
                    )
                }
                ZbText(
                    modifier = Modifier.singleClickable(onClick = {
                        val expand = !isAiSummaryExpanded
                        onAiSummaryClick(
                            if (expand) ArticleAISummaryClickParamsInfo.Action.EXPAND else ArticleAISummaryClickParamsInfo.Action.COLLAPSE
                        )
                        saveAiSummaryExpandState(expand)
                    }),
                    text = stringResource(
                        if (isAiSummaryExpanded) R.string.article_details_page_ai_summary_collapse else R.string.article_details_page_ai_summary_expand
                    ),
                    color = colors.kickerText,
                    type = TypographyType.Label2,
                    scaleType = scaleType,
                )
            }
        }
    }
}

/**
 * The article's keywords as tags at the end of the article; a tap on one opens the keyword's
 * article list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KeywordView(
    modifier: Modifier = Modifier,
    keywords: List<KeywordInfo>,
    onKeywordClick: (KeywordInfo) -> Unit = {},
) {
    val colors = LocalColorPallet.current
    val dimens = LocalDimens.current
    val scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current)
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(dimens.spacing),
    ) {
        keywords.filter { !it.name.isNullOrEmpty() }.forEach { keyword ->
            ZbText(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimens.radius()))
                    .background(colors.tagBackground)
                    .singleClickable(onClick = { onKeywordClick(keyword) })
                    .padding(horizontal = dimens.spacing, vertical = dimens.spacingSmall),
                text = keyword.name.orEmpty(),
                color = colors.tagText,
                type = TypographyType.Label2,
                scaleType = scaleType,
            )
        }
    }
}

/**
 * The previous and next articles of the pager under the article, each with its label and headline;
 * a side whose article is null is left out. The layout is the constraint layout the app draws it
 * with (PreviousNextContent places the refs, PreviousNextMeasurePolicy measures them).
 */
@Composable
fun PreNextArticleView(
    modifier: Modifier = Modifier,
    preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    if (preNextArticle.first == null && preNextArticle.second == null) return
    val localColor = LocalColorPallet.current
    val localDimens = LocalDimens.current
    val density = LocalDensity.current
    val measurer = remember { Measurer2(density) }
    val scope = remember { ConstraintLayoutScope() }
    val remeasureRequesterState = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    val measurePolicy = remember(measurer, constraintSet) {
        PreviousNextMeasurePolicy(contentTracker, measurer, constraintSet, remeasureRequesterState)
    }
    val onHelpersChanged = remember(constraintSet) { PreviousNextRemeasureAction(remeasureRequesterState, constraintSet) }
    @Suppress("DEPRECATION")
    MultiMeasureLayout(
        modifier = modifier.semantics(properties = PreviousNextSemanticsAction(measurer)),
        measurePolicy = measurePolicy,
        content = {
            PreviousNextContent(
                contentTracker, scope, onHelpersChanged, preNextArticle, localColor, localDimens, onPreviousClick, onNextClick,
            )()
        },
    )
}

/**
 * The related recommendations under the article: a title and one news card per item. Card events
 * go to onEvent with the card's root item.
 */
@Composable
fun RecommendView(
    modifier: Modifier = Modifier,
    items: List<NewsCardInfo>,
    onEvent: ((NewsCardEvent, RootItem) -> Unit)? = null,
) {
    if (items.isEmpty()) return
    val colors = LocalColorPallet.current
    val dimens = LocalDimens.current
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
        ZbText(
            modifier = Modifier.padding(horizontal = dimens.horizontalPadding),
            text = stringResource(R.string.article_details_page_relative_recommend_title),
            color = colors.titleColor,
            type = TypographyType.Header4,
        )
        items.forEachIndexed { index, card ->
            val rootItem = RootItem(PageTemplateType.ArticleDetail, index, card.sceneId)
            NewsCardViewDefaults.renderCardView(
                item = rootItem,
                position = index,
                isScrolling = false,
                onItemClick = onEvent?.let { handler -> { event: NewsCardEvent -> handler(event, rootItem) } },
                cardView = NewsCardFactory.createCardView(card.getNewsCardType(), card),
            )
        }
    }
}
