/*
 * Turns news-card events from the list UI into navigation, URL opening, video playback, TTS
 * control and analytics reports. `handleEvent` is the single entry point: it matches each
 * `NewsCardEvent` subtype and either handles it inline or passes it to one of the public methods.
 * Those methods share lazily created trackers, the global config, the TTS manager, and a
 * `tacticalHandler` built over the same back stack. Click handlers first write keyword, topic or
 * section into `pageStatisticsCreator`, then navigate, so whatever opens next reads that state.
 * Exposure handlers first ask `isCardHashFiltered`, then call `onCardHashReceived`, then report.
 * Subclasses supply the article list and may override the open hooks.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import app.analytics5.AnalyticsTracker
import app.analytics5.BannerClickEvent as AppBannerClickEvent
import app.analytics5.BannerImpressionEvent
import app.analytics5.ImpressionEvent
import app.analytics5.NewsImpressionEvent
import app.analytics5.AuthorClickEvent
import app.analytics5.StickerClickEvent
import app.analytics5.StickerImpressionEvent
import app.analytics5.VideoDurationEvent
import app.analytics5.VoteExtendLinkClickEvent
import app.analytics5.VoteTitleLinkClickEvent
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.common.R
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.manager.AppAdvertManager
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusTrackingParamInfo
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.PositionType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandSender
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SafariRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SwitchSelectionRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.SwitchSectionInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.share.ShareOptionType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.WebUrlRouter
import com.zb.sph.zaobaochina.ui.router.pushArticleDetail
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsStickerItem
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.utils.io.http.HttpUtils
import app.browser.CustomTabsUtils
import logging.AppLogger as DebugLogger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsTrackerLocator
import app.analytics3.AnalyticsLocator
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl
import app.helpers.AppHelpers
import app.tracking3.AdEventParams
import app.tracking3.AnalyticsParamsBuilder
import app.tracking3.TrackerAdditionalParamInfo
import logging.AppLogger
import app.util.ContextUtils

/**
 * 新闻卡片组点击事件处理器
 */
@Suppress("UNCHECKED_CAST")
abstract class NewsCardEventHandler(
    val context: Context,
    scope: CoroutineScope,
    stack: NavBackStack<*>?
) {
    /**
     * Scrolling, player launch and ad redirect lookup are all launched in this scope, so they end
     * with it and run after `handleEvent` has returned.
     */
    val coroutineScope: CoroutineScope = scope
    /**
     * Unchecked cast of the given stack. When it is null, every branch that needs navigation
     * returns early or skips its push, while most analytics still go out.
     */
    val appNavigator: NavBackStack<NavKey>? = stack as NavBackStack<NavKey>?

    val appConfig: AppGlobalConfig by lazy { AppGlobalConfig.getAppGlobalConfig(context) }
    /**
     * Touched only by the volume-change branch, so the playback manager is fetched only once such
     * an event arrives.
     */
    val ttsPlayerManager: AudioPlaybackManager by lazy { PlaybackManagerHolder.getInstance() }
    /**
     * Page statistics state that this handler both reads (site and chapter names, section path)
     * and writes (keyword, topic, section, subsection) before navigation.
     */
    val pageStatisticsCreator: StatisticsTracker by lazy { AnalyticsLocator.fromContext(context) }
    /**
     * Its nullable `tracker` gates the direct `trackEvent` calls below: when it is null, those
     * reports are skipped, while the `trackCustomEvent` and `trackPageView` wrappers are called
     * regardless.
     */
    val analyzeTracker: AnalyticsTracker by lazy { AnalyticsTracker(context) }
    /**
     * Receives the `StatisticsEvent` custom app events: photo carousel clicks, contact-author
     * clicks and gallery opens.
     */
    private val statisticsTracker: StatisticsTrackerImpl by lazy { AnalyticsTrackerLocator.getStatisticsTracker(context) }
    /**
     * Built lazily over `appNavigator`, so it shares the back stack this handler pushes to. Every
     * URL opened by a card goes through its `handleUrlProxy` or `handleOpenUrlLogic`.
     */
    val tacticalHandler: TacticalHandler by lazy {
        TacticalHandler(NativeCallHandler(context, appNavigator))
    }

    /**
     * 获取新闻列表（由子类实现）
     */
    abstract fun getArticleList(): ArrayList<NewsArticleListInfo>

    /**
     * 返回 true 时跳过该卡片的曝光上报
     */
    open fun isCardHashFiltered(cardHash: String?, isAd: Boolean): Boolean {
        // Default keeps every card, so all four exposure handlers report unless a subclass
        // filters.
        return false
    }

    /**
     * Called by the four exposure handlers only after the filter lets the card through; the hash
     * may be null when the event has no card data.
     */
    open fun onCardHashReceived(cardHash: String?) {
        // 子类可以重写此方法来接收 cardHash
    }

    /**
     * 处理新闻卡片事件
     */
    fun handleEvent(event: NewsCardEvent, sceneStateInfo: LazyListState?) {
        // One branch per event subtype. Branches that call a method keep all of their logic in
        // that method, and after the match every event other than the four exposure kinds is
        // logged.
        when (event) {
            is VideoPlaybackCache -> {
                val key = event.data?.cardHash
                // Each key is cardHash. A card without info is reported under a null key; the
                // subclass keeps the playback.
                AppLogger.logError("NewsCardEventHandler", "key= $key ; state=  ${event.playback.state}")
                onVideoPlayback(key, event.playback)
            }
            is LaunchBrightCovePlay -> {
                // The flag is cleared on every play launch. It is set back to true only in the
                // VideoVolumeSettingChangeFeedback branch, when TTS is paused for unmuted video.
                AppGlobalConfig.videoPlayConfig.isTtsPausedByVideo = false
                // A null card makes the whole launch branch a no-op apart from clearing the flag
                // above.
                val cardInfo = event.data
                if (cardInfo != null) {
                    // The server tracking position wins over the list index; for example, a card
                    // with no tracking position at index 3 reports "3".
                    val position = (cardInfo.trackingPosition ?: event.hierarchy.index).toLong()
                    val articleData = cardInfo.item?.articleData
                    if (articleData != null) {
                        // The page view and the carousel event both need article data, so a card
                        // that carries only video data still plays but reports neither.
                        analyzeTracker.trackPageView(
                            TrackerAdditionalParamInfo(
                                cardInfo.sceneId,
                                cardInfo.tracking?.getZbcomMap(),
                                cardInfo.tracking?.getBytePlusMap()
                            )
                        ) {
                            put("document_id", articleData.documentId)
                            put("position", position.toString())
                            sectionName = pageStatisticsCreator.getSectionName()
                        }
                        // The carousel click is reported only when the card sits inside the photo
                        // carousel, whose category value is also the parent name.
                        if (event.hierarchy.parentName == ClickCategory.PHOTO_CAROUSEL.value) {
                            val headline: String? = cardInfo.item?.articleData?.headline
                            val label =
                                "${pageStatisticsCreator.getSectionPath(true)}::${event.hierarchy.parentName}::$headline"
                            val statisticsEvent =
                                StatisticsEvent().apply {
                                    setChapter2(event.hierarchy.parentName)
                                    setClickAction(ClickAction.CLICK)
                                    setClickLabel(label)
                                    setChapter1(pageStatisticsCreator.chapter1)
                                    setChapter3(event.hierarchy.parentName)
                                    setSiteName(pageStatisticsCreator.getLevel1SiteName())
                                    setPosition(position.toString(), PositionType.FROM_ZERO)
                                    addParams(cardInfo.tracking?.getGaMap())
                                }
                            statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticsEvent)
                        }
                    }

                    // Scrolling to the played card happens only for top-level list items with a
                    // known list state; nested items keep the list where it is.
                    if (sceneStateInfo != null && event.hierarchy.type == "root_item") {
                        val targetItem =
                            sceneStateInfo.layoutInfo.visibleItemsInfo.firstOrNull { it.index == event.hierarchy.index }

                        if (targetItem != null) {
                            // Viewport height in pixels, measured from the start to the end offset
                            // so any content padding of the list is excluded.
                            val viewportHeight =
                                sceneStateInfo.layoutInfo.viewportEndOffset - sceneStateInfo.layoutInfo.viewportStartOffset
                            // The 12dp spacing is removed from the measured item size once, and
                            // once more for the last item.
                            val padding = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
                            val itemSize = targetItem.size - padding

                            val isLastItem = targetItem.index == sceneStateInfo.layoutInfo.totalItemsCount - 1
                            // Worked example: viewport 2000, item size 612, padding 12 gives item
                            // 600. A middle item yields offset (2000-600)/2 = 700; the last item
                            // uses 588 and yields 706.
                            val effectiveItemSize = if (isLastItem) itemSize - padding else itemSize

                            // 计算让卡片居中的滚动偏移
                            val scrollOffset = (viewportHeight - effectiveItemSize) / 2
                            coroutineScope.launch {
                                // The offset is negated, so the item's top lands that many pixels
                                // past the viewport start and the item is centred.
                                sceneStateInfo.animateScrollToItem(event.hierarchy.index, -scrollOffset)
                            }
                        } else {
                            // 卡片不在可见区域内时直接滚动到该位置
                            coroutineScope.launch {
                                // Off-screen items have no measured size to center on, so they are
                                // brought to the top of the list instead.
                                sceneStateInfo.animateScrollToItem(event.hierarchy.index)
                            }
                        }
                    }

                    // The first article video with a non-empty value is preferred, and video-only
                    // data is converted as a fallback. When neither yields a value, nothing is
                    // launched.
                    val video: VideoInfo? =
                        cardInfo.item?.articleData?.videos?.firstOrNull { !it.value.isNullOrEmpty() }
                            ?: cardInfo.item?.videoData?.toVideoInfo()
                    val coverId = video?.value
                    if (coverId != null) {
                        // Without article data, a minimal article is built from the video's
                        // publication time (a non-numeric time becomes null) and the chosen video.
                        val videoArticleData =
                            cardInfo.item?.articleData
                                ?: ArticleDataInfo(
                                    publicationTime = cardInfo.item?.videoData?.publicationTime?.toLongOrNull(),
                                    videos = listOf(video),
                                )

                        // The level names shift by one here, following the mapping of the private
                        // extensions at the end of the class: level-1 site name goes to
                        // `level2SiteName`, level-2 to `chapter1`, level-3 to `chapter2`.
                        val hybridAnalyticsParams =
                            HybridAnalyticsParamsInfo(
                                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                                chapter2 = pageStatisticsCreator.getLevel3SiteName(),
                                pageName = pageStatisticsCreator.getCurrentScreenName(),
                                articleId = cardInfo.item?.articleData?.documentId,
                                url = cardInfo.item?.articleData?.url,
                                from = "listing",
                                itemPosition = position,
                                sceneId = cardInfo.sceneId,
                            )
                        val brightCoverInfo =
                            BrightCoverInfo(
                                videoId = coverId,
                                articleInfo = videoArticleData,
                                analyticsParams = hybridAnalyticsParams,
                                cardHash = cardInfo.cardHash,
                                orientation = event.orientation,
                            )

                        // When a Brightcove player is already the top of the back stack, the tap
                        // is ignored, so rapid taps don't stack players.
                        if (appNavigator?.lastOrNull() !is AppNavRouter.BrightcovePlay) {
                            coroutineScope.launch { launchBrightCovePlay(brightCoverInfo, event) }
                            if (event.hierarchy.type == "root_item") {
                                // Reported right after the launch is scheduled, not when the
                                // player opens, and only for top-level items.
                                onVideoPlayIndexChanged(event.hierarchy.index)
                            }
                        }
                    }
                }
            }
            is VideoPlayFeedback -> {
                val cardInfo = event.data
                val articleData = cardInfo?.item?.articleData
                // Unlike the launch branch, this takes the first article video even with an empty
                // value, and it needs article data.
                val videoInfo = articleData?.videos?.firstOrNull()
                if (videoInfo != null) {
                    // Same position rule as the launch: tracking position first, list index
                    // otherwise.
                    val startPosition = (cardInfo.trackingPosition ?: event.hierarchy.index).toLong()
                    val tracker = analyzeTracker.tracker
                    if (tracker != null) {
                        val params =
                            AnalyticsParamsBuilder().apply {
                                put("video_id", videoInfo.value)
                                put("document_id", articleData.documentId)
                                put("position", startPosition.toString())
                                sectionName = pageStatisticsCreator.getSectionPath(true)
                            }.also(VideoDurationTracker(event, videoInfo, articleData, this, System.currentTimeMillis()))
                        tracker.trackEvent(VideoDurationEvent.name, params)
                    }
                }
            }
            is CyletorAdLoaded -> {
                val adInfo = event.data
                // A load event carries no list index, so the ad position falls back to the ad's
                // own analytics `itemPosition`.
                val params = adEventParams(adInfo, event.adUnitId, null)
                // The same event reports both outcomes; a null ad marks the load as "failed".
                params.put("result", if (adInfo != null) "success" else "failed")
                analyzeTracker.trackThirdEvent(params)
                if (adInfo != null) {
                    // Subclasses learn about a displayed ad only on a successful load, keyed by
                    // the event's card hash.
                    onAdDisplayed(event.cardHash, adInfo)
                }
            }
            is CyletorAdClick -> {
                // A click without ad data does nothing at all, not even the click report.
                event.data?.let { adInfo ->
                    // 上报广告点击
                    analyzeTracker.trackFirstEvent(adEventParams(adInfo, adInfo.adUnitId, event.hierarchy.index))

                    // 检查广告链接是否有效并打开广告页面
                    val linkUrl = adInfo.linkTarget?.trim()
                    // A link that is blank after trimming skips the custom click tracking and the
                    // navigation; the click report above and the position reset below still
                    // happen.
                    if (!linkUrl.isNullOrEmpty()) {
                        AppAdvertManager.trackCustomAdClick(context, adInfo)
                        val trackingUrl =
                            AppHelpers.buildTrackingUrl(context, linkUrl, adInfo.deviceId, adInfo.transId)
                        // The second component of the response is the resolved target URL. A
                        // target the app cannot route is shown by opening the tracking URL in a
                        // Custom Tab, and the callback opens the target through tacticalHandler. A
                        // routable target goes straight to tacticalHandler.
                        // A failed check hands back the tracking URL, which then opens as above.
                        coroutineScope.launch {
                            // Any exception from the redirect lookup is swallowed by
                            // `runCatching`, and then nothing opens.
                            runCatching {
                                HttpUtils.getRedirectUrl(trackingUrl) { (_, targetUrl) ->
                                    if (!WebUrlRouter.isRoutableUrl(targetUrl)) {
                                        CustomTabsUtils.openCustomTab(context, trackingUrl) { _ ->
                                            tacticalHandler.handleUrlProxy(context, targetUrl, sceneId = event.hierarchy.sceneId)
                                        }
                                    } else {
                                        tacticalHandler.handleUrlProxy(context, targetUrl, sceneId = event.hierarchy.sceneId)
                                    }
                                }
                            }
                        }
                    }

                    // 重置广告位置
                    adInfo.analyticsParams?.itemPosition = 0
                }
            }
            is VideoVolumeSettingChangeFeedback -> {
                // TTS is paused only when the video plays with sound while TTS is playing; a
                // silent autoplay leaves TTS running.
                if (!event.isInSilentPlay && ttsPlayerManager.isPlayerPlaying) {
                    // Set before pausing, so the flag is already true once TTS stops; the next
                    // video launch clears it.
                    AppGlobalConfig.videoPlayConfig.isTtsPausedByVideo = true
                    ttsPlayerManager.pause()
                }
            }
            is CardClickEvent -> onNewsCardItemClick(event)
            is CardBarClickEvent -> onViewMore(event)
            is SendEmailClick -> {
                // A null email makes the whole event a no-op, with no mail intent and no
                // analytics.
                val email = event.data?.item?.author?.email
                if (email != null) {
                    // 启动邮件应用
                    ContextUtils.sendEmail(context, email, "", "")

                    val authorName = event.data?.item?.author?.name ?: ""
                    // Example: section path "home" and author "A" give the label "home::A". A
                    // missing name gives "home::".
                    val adjustAuthorName = "${pageStatisticsCreator.getSectionPath(true)}::$authorName"
                    val contactEvent =
                        StatisticsEvent().apply {
                            // Unlike `contactAuthor`, this marks the content type as listing and
                            // adds the parent name and the card's GA map, but sets no media type.
                            setClickCategory(ClickCategory.CONTACT_AUTHOR)
                            setClickAction(ClickAction.CLICK)
                            setContentType("listing")
                            setClickLabel(adjustAuthorName)
                            setChapter1(pageStatisticsCreator.chapter1)
                            setSiteName(pageStatisticsCreator.getLevel1SiteName())
                            setChapter2(event.hierarchy.parentName)
                            setScreenName(pageStatisticsCreator.getSectionPath(true))
                            setPageName(pageStatisticsCreator.getCurrentScreenName())
                            addParams(event.data?.tracking?.getGaMap())
                        }
                    statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, contactEvent)
                    val tracker = analyzeTracker.tracker
                    // The email click is also sent to the direct tracker when one exists; without
                    // it, only the statistics event above goes out.
                    if (tracker != null) {
                        val params =
                            AnalyticsParamsBuilder().apply {
                                put("author_email", email)
                                sectionName = pageStatisticsCreator.getSectionPath(true)
                            }
                        tracker.trackEvent(AuthorClickEvent.name, params)
                    }
                }
            }
            is ShowAuthorNewsList -> openAuthorNews(event)
            is VotePollTitleClick -> onVoteLinkClick(event)
            is VotePollExtLinkClick -> onVoteClick(event)
            is VotePollLinkButtonClick -> {
                val handler = tacticalHandler
                // Only the vote's setting link is opened; no analytics are sent and no scene id is
                // passed.
                val settingLink = event.data?.item?.voteData?.setting?.link
                if (settingLink != null) {
                    handler.handleUrlProxy(context, settingLink)
                }
            }
            is CardExposureEvent -> trackCardExpose(event)
            is AdExposureEvent -> onAdExposure(event)
            is BookmarkSelectStateChangeEvent -> onBookmarkSelectStateChangeEvent(event)
            is UserShare -> shareNews(event)
            is StickerTitleClick -> onNewsTickerClick(event)
            is StickerTitleExposure -> trackStickerTitleExpose(event)
            is BannerClickEvent -> onAppBannerExposure(event)
            is BannerExposureEvent -> trackArticleExpose(event)
        }

        // 曝光相关的事件不输出日志
        if (event !is CardExposureEvent && event !is BannerExposureEvent && event !is AdExposureEvent && event !is StickerTitleExposure) {
            AppLogger.logError("NewsCardEventHandler", "新闻卡片事件(不包含曝光相关的)被调用：$event")
        }
    }

    /**
     * Default ignores bookmark selection changes; subclasses that support selection override it.
     */
    open fun onBookmarkSelectStateChangeEvent(event: BookmarkSelectStateChangeEvent) {
    }

    /**
     * Receives each cached playback from the `VideoPlaybackCache` branch, keyed by card hash,
     * which may be null.
     */
    open fun onVideoPlayback(
        cardHash: String?,
        playback: VideoPlayback,
    ) {
        // 子类可以重写此方法来处理视频播放状态
    }

    /**
     * Gets the list index of a top-level card whose video launch was just scheduled.
     */
    open fun onVideoPlayIndexChanged(index: Int) {
        // 子类可以重写此方法来处理视频位置变化
    }

    /**
     * Called only from the ad-loaded branch, and only when the ad data is non-null.
     */
    open fun onAdDisplayed(cardHash: String?, adInfo: CustomAdsDisplayInfo) {}

    /**
     * 处理卡片栏（查看更多）点击
     */
    fun onViewMore(event: CardBarClickEvent) {
        // A bar without bar info does nothing, and no statistics state is changed.
        val cardBarInfo = event.cardBarInfo ?: return
        // Example: a footer bar titled "More" under parent "China" sets section "China" and
        // subsection "More". Any other bar, or a footer with an empty parent, sets the section to
        // the title.
        if (cardBarInfo.barType == "footer" && !event.hierarchy.parentName.isNullOrEmpty()) {
            event.hierarchy.parentName?.let { pageStatisticsCreator.setSection(it) }
            cardBarInfo.title?.let { toSectionTitle -> pageStatisticsCreator.setSubsection(toSectionTitle) }
        } else {
            cardBarInfo.title?.let { toSectionTitle -> pageStatisticsCreator.setSection(toSectionTitle) }
        }

        // The keyword is set before the link type is checked, so it stays set even when a branch
        // returns without navigating.
        pageStatisticsCreator.setKeyword("view more")

        // Arguments for `handleOpenUrlLogic`, which only the two web-view routes reach.
        val saveData = LinkedHashMap<String, String>()

        val route =
            when (cardBarInfo.linkInfo?.getLinkInfoType()) {
                // In-app web view; a missing target URL is stored as an empty string.
                LinkInfoType.BlankWebview -> {
                    val webRoute = WebRoute.INSTANCE
                    saveData[webRoute.argName] = cardBarInfo.linkInfo?.targetUrl ?: ""
                    webRoute
                }
                // External browser route, with the same empty-string fallback for a missing URL.
                LinkInfoType.ExternalWebview -> {
                    val webRoute = SafariRoute.INSTANCE
                    saveData[webRoute.argName] = cardBarInfo.linkInfo?.targetUrl ?: ""
                    webRoute
                }
                LinkInfoType.OpenNativePage,  // 选择导航 向导航的某个tab跳转
                LinkInfoType.Menu,
                LinkInfoType.SwitchSection -> {
                    val switchRoute = SwitchSelectionRoute.INSTANCE
                    // tempSceneId is written before the deep link so the home page can attribute
                    // the switch. The card's sceneId takes priority over the hierarchy's.
                    appConfig.setTempScendId(event.data?.sceneId ?: event.hierarchy.sceneId)
                    val saveNewsSectionData = appConfig
                    val linkInfo = cardBarInfo.linkInfo
                    if (linkInfo != null) {
                        // A missing target id returns here, after the temporary scene id has
                        // already been written.
                        val linkId = linkInfo.targetId ?: return
                        val notFound = -1
                        // targetId 为逗号分隔的各级菜单代码
                        val sectionPositions = linkId.split(",")
                        val firstLevel = sectionPositions.getOrNull(0)
                        val secondLevel = sectionPositions.getOrNull(1)
                        // Only available columns are searched, so `tabIndex` counts positions
                        // among available columns, not in the full config list.
                        val newsColumns =
                            saveNewsSectionData.getAppNewsColumnInfos()?.filter { it.isAvailable() }

                        val switchSectionInfo =
                            run search@{
                                newsColumns?.forEachIndexed { firstIndex, item ->
                                    if (item.code == firstLevel) {
                                        // A home column is tagged "Home"; any other column carries
                                        // its own link as the tab type.
                                        val tabType = if (item.isHome == 1) "Home" else item.link
                                        val firstCode = item.code ?: ""

                                        // 查找二级菜单
                                        item.children?.forEachIndexed { secondIndex, secondItem ->
                                            if (secondItem.code == secondLevel) {
                                                val secondCode = secondItem.code ?: ""

                                                // 查找三级菜单
                                                secondItem.children?.forEachIndexed { thirdIndex, thirdItem ->
                                                    if (thirdItem.code == sectionPositions.getOrNull(2)) {
                                                        return@search SwitchSectionInfo(
                                                            tabIndex = firstIndex,
                                                            menuIndex = secondIndex,
                                                            thirdIndex = thirdIndex,
                                                            targetCode = thirdItem.code ?: "",
                                                        ).apply { this.tabType = tabType }
                                                    }
                                                }
                                                // Reached when the second level matched but no
                                                // third-level child did; the target code is the
                                                // second-level code, and the third index is -1.
                                                return@search SwitchSectionInfo(
                                                    tabIndex = firstIndex,
                                                    menuIndex = secondIndex,
                                                    thirdIndex = notFound,
                                                    targetCode = secondCode,
                                                ).apply { this.tabType = tabType }
                                            }
                                        }
                                        // Only the top-level code matched: both lower indices are
                                        // -1 and the target code is the top-level code.
                                        return@search SwitchSectionInfo(
                                            tabIndex = firstIndex,
                                            menuIndex = notFound,
                                            thirdIndex = notFound,
                                            targetCode = firstCode,
                                        ).apply { this.tabType = tabType }
                                    }

                                    // 旧数据以链接匹配
                                    if (item.link == linkId) {
                                        // Legacy match: the column's link equals the whole target
                                        // id. This check runs only for columns whose code did not
                                        // match.
                                        return@search SwitchSectionInfo(
                                            tabIndex = firstIndex,
                                            menuIndex = notFound,
                                            thirdIndex = notFound,
                                            targetCode = linkId,
                                        ).apply { tabType = tabType }
                                    }
                                }
                                // Nothing matched: the deep link still goes out, with every index
                                // -1, an empty target code and no tab type.
                                SwitchSectionInfo(
                                    tabIndex = -1,
                                    menuIndex = notFound,
                                    thirdIndex = notFound,
                                    targetCode = "",
                                )
                            }

                        saveData[switchRoute.argName] = switchSectionInfo.tabIndex.toString()
                        // The home page receives all three levels plus the target code.
                        val deepLinkData =
                            DeepLinkCommandReceiver.HomePageDeepLinkData(
                                mainTabIndex = switchSectionInfo.tabIndex,
                                subTabIndex = switchSectionInfo.menuIndex,
                                thirdTabIndex = switchSectionInfo.thirdIndex,
                                targetFeedPath = switchSectionInfo.targetCode,
                            )
                        DeepLinkCommandSender.sendDeepLinkCommand(context, deepLinkData)
                    }
                    return
                }
                LinkInfoType.SwitchTab -> {
                    appConfig.setTempScendId(event.data?.sceneId ?: event.hierarchy.sceneId)
                    // A missing or non-numeric target id falls back to the first tab, index 0.
                    val tabIndex = cardBarInfo.linkInfo?.targetId?.toIntOrNull() ?: 0
                    val deepLinkData = DeepLinkCommandReceiver.HomePageDeepLinkData(mainTabIndex = tabIndex)
                    DeepLinkCommandSender.sendDeepLinkCommand(context, deepLinkData)
                    return
                }
                LinkInfoType.Byline -> {
                    // Without a back stack nothing opens, though the keyword has already been set.
                    appNavigator ?: return
                    val linkInfo = cardBarInfo.linkInfo
                    val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
                    // The author list gets only a scene id, with the card's scene id preferred
                    // over the hierarchy's.
                    val hybridAnalyticsParams = HybridAnalyticsParamsInfo(sceneId = sceneId)
                    appNavigator.pushRoute(
                        AppNavRouter.AuthorNewsList(
                            analyticsParams = hybridAnalyticsParams,
                            linkInfo = linkInfo,
                        )
                    )
                    return
                }
                LinkInfoType.Keyword -> {
                    // 新闻列表通用链接
                    appNavigator ?: return
                    val linkInfo = cardBarInfo.linkInfo
                    val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
                    // Generic article list, titled with the bar title.
                    appNavigator.pushRoute(
                        AppNavRouter.NewsArticleList(
                            title = cardBarInfo.title,
                            linkInfo = linkInfo,
                            sceneId = sceneId,
                        )
                    )
                    return
                }
                LinkInfoType.Sitemap -> {
                    // 作者或标签
                    val linkInfo = cardBarInfo.linkInfo ?: return
                    val targetUrl = linkInfo.targetUrl
                    // A target URL containing "/byline/" opens the author list. Any other URL, or
                    // a missing one, opens the generic article list with the same link info.
                    val nextRoute: AppNavRouter =
                        if (targetUrl != null && targetUrl.contains("/byline/")) {
                            val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
                            val hybridAnalyticsParams = HybridAnalyticsParamsInfo(sceneId = sceneId)
                            AppNavRouter.AuthorNewsList(
                                analyticsParams = hybridAnalyticsParams,
                                linkInfo = linkInfo,
                            )
                        } else {
                            val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
                            AppNavRouter.NewsArticleList(
                                title = cardBarInfo.title,
                                linkInfo = linkInfo,
                                sceneId = sceneId,
                            )
                        }
                    // A null back stack drops the route silently.
                    appNavigator?.pushRoute(nextRoute)
                    return
                }
                else -> return
            }

        // Only the web view routes reach this point. Every other handled type has returned
        // already.
        val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
        // The scene id is added only when one exists, under the "sceneId" key next to the URL
        // argument.
        if (sceneId != null) {
            saveData["sceneId"] = sceneId
        }
        // Opens the web route chosen above with the URL and optional scene id.
        tacticalHandler.handleOpenUrlLogic(context, route, saveData)
    }

    /**
     * 新闻卡片曝光上报
     */
    fun trackCardExpose(barExposeEvent: CardExposureEvent) {
        // A filtered card gets no hash callback and no report of any kind.
        if (isCardHashFiltered(barExposeEvent.data?.cardHash, false)) {
            return
        }
        // Notified before any report is built, with the hash that passed the filter.
        onCardHashReceived(barExposeEvent.data?.cardHash)
        val cardInfo = barExposeEvent.data
        // Server tracking position first, list index otherwise.
        val position = (cardInfo?.trackingPosition ?: barExposeEvent.hierarchy.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = barExposeEvent.data?.sceneTitle ?: barExposeEvent.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                articleId = cardInfo?.item?.articleData?.documentId,
                url = cardInfo?.item?.articleData?.url,
                sceneId = (barExposeEvent.data?.sceneId)?.ifEmpty { null } ?: barExposeEvent.hierarchy.sceneId,
                from = if (cardInfo?.sceneId == "news_detail.relative_news") "recommendation" else null,
                itemPosition = position,
            )
        // The event's extra data is attached to these params before the section name is read from
        // them.
        hybridAnalyticsParams.setRelInfo(barExposeEvent.additional)
        val documentId = cardInfo?.item?.articleData?.documentId

        val tracker = analyzeTracker
        val additionalParamInfo =
            TrackerAdditionalParamInfo(
                barExposeEvent.data?.sceneId,
                cardInfo?.tracking?.getZbcomMap(),
                cardInfo?.tracking?.getBytePlusMap()
            )
        val params = AnalyticsParamsBuilder()
        params.apply {
            put("document_id", documentId)
            put("from", hybridAnalyticsParams.from)
            // The section name comes from the params just built, not from the page tracker.
            sectionName = hybridAnalyticsParams.getSectionName()
        }
        // The card's own tracking map is added after the standard keys.
        additionalParamInfo.zbcom?.let { params.putAll(it) }
        // The BytePlus exposure goes out for any non-empty sceneId, before the screen filter
        // below. So it covers every screen, while NewsImpressionEvent does not.
        if (!additionalParamInfo.sceneId.isNullOrEmpty()) {
            // Uses the card's raw scene id, not the hierarchy fallback chosen above.
            tracker.reportBytePlusEvent(
                ImpressionEvent.name,
                additionalParamInfo.sceneId,
                BytePlusTrackingParamInfo(params, additionalParamInfo.bytePlus)
            )
        }
        // 只上报首页及推荐来源的曝光
        if (params.screenName != ScreenName.HOME.value && params.getParam("from")?.toString() != "recommendation") {
            return
        }
        // Reaches here only for the home screen or recommendation cards; a null direct tracker
        // skips the report.
        tracker.tracker?.trackEvent(NewsImpressionEvent.name, params)
    }

    /**
     * 横幅曝光上报
     */
    fun trackArticleExpose(positionEvent: BannerExposureEvent) {
        // Same filter, callback and report order as the card exposure, with the banner treated as
        // a non-ad card.
        if (isCardHashFiltered(positionEvent.data?.cardHash, false)) {
            return
        }
        onCardHashReceived(positionEvent.data?.cardHash)
        val link = positionEvent.data?.item?.appBannerData?.link
        val cardInfo = positionEvent.data
        // Server tracking position first, list index otherwise.
        val position = (positionEvent.data?.trackingPosition ?: positionEvent.hierarchy.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = positionEvent.data?.sceneTitle ?: positionEvent.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = positionEvent.data?.sceneId ?: positionEvent.hierarchy.sceneId,
                from = "listing",
                itemPosition = position,
            )
        // The hybrid params above only feed the `from` and section name of this report.
        analyzeTracker.trackCustomEvent(
            BannerImpressionEvent,
            TrackerAdditionalParamInfo(
                positionEvent.data?.sceneId,
                cardInfo?.tracking?.getZbcomMap(),
                cardInfo?.tracking?.getBytePlusMap()
            )
        ) {
            // The banner link is reported even when null.
            put("url", link)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.getSectionName()
        }
    }

    /**
     * 热搜排行标签曝光上报
     */
    fun trackStickerTitleExpose(event: StickerTitleExposure) {
        if (isCardHashFiltered(event.data?.cardHash, false)) {
            return
        }
        onCardHashReceived(event.data?.cardHash)
        val kicker = event.data?.item?.kickerLink
        val cardInfo = event.data
        // Unlike the other handlers, this uses the list index only and ignores any tracking
        // position.
        val position = event.hierarchy.index.toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = cardInfo?.sceneTitle ?: event.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = event.hierarchy.sceneId?.ifEmpty { null } ?: event.data?.sceneId,
                from = "listing",
                itemPosition = position,
            )
        analyzeTracker.trackCustomEvent(
            StickerImpressionEvent,
            TrackerAdditionalParamInfo(
                event.data?.sceneId,
                cardInfo?.tracking?.getZbcomMap(),
                cardInfo?.tracking?.getBytePlusMap()
            )
        ) {
            put("url", kicker)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.getSectionName()
        }
    }

    /**
     * 处理热搜排行标签点击
     */
    fun onNewsTickerClick(tickerItem: StickerTitleClick) {
        val kicker = tickerItem.data?.item?.kickerLink
        // Example: a kicker link with "ref=hot" sets keyword "hot"; one without a ref, or an
        // unparsable one, sets "newsticker".
        pageStatisticsCreator.setKeyword(buildKeyword(kicker, "newsticker"))
        val cardInfo = tickerItem.data
        val position = (tickerItem.data?.trackingPosition ?: tickerItem.hierarchy.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = tickerItem.data?.sceneTitle ?: tickerItem.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = tickerItem.data?.sceneId ?: tickerItem.hierarchy.sceneId,
                from = "listing",
                itemPosition = position,
            )

        // 上报 热搜点击
        analyzeTracker.trackCustomEvent(
            StickerClickEvent,
            TrackerAdditionalParamInfo(
                tickerItem.data?.sceneId,
                cardInfo?.tracking?.getZbcomMap(),
                cardInfo?.tracking?.getBytePlusMap()
            )
        ) {
            // The sticker's kicker link is reported as the URL.
            put("url", kicker)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.getSectionName()
        }
        val sectionName = tickerItem.data?.sceneTitle ?: tickerItem.hierarchy.parentName
        // The topic is set only when a scene title or parent name exists; otherwise the previous
        // topic stays.
        if (sectionName != null) {
            pageStatisticsCreator.setTopic(sectionName)
        }

        // 跳转到目标页面
        tacticalHandler.handleUrlProxy(
            context,
            tickerItem.data?.item?.kickerLink,
            sceneId = tickerItem.data?.sceneId ?: tickerItem.hierarchy.sceneId,
        )
    }

    /**
     * 处理横幅点击
     */
    fun onAppBannerExposure(event: BannerClickEvent) {
        val link = event.data?.item?.appBannerData?.link
        // Same keyword rule as the sticker click, with "news-banner" as the fallback.
        pageStatisticsCreator.setKeyword(buildKeyword(link, "news-banner"))
        val cardInfo = event.data
        val position = (event.data?.trackingPosition ?: event.hierarchy.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = event.data?.sceneTitle ?: event.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
                from = "listing",
                itemPosition = position,
            )
        // The click is reported before the link is opened.
        analyzeTracker.trackCustomEvent(
            AppBannerClickEvent,
            TrackerAdditionalParamInfo(
                event.data?.sceneId,
                cardInfo?.tracking?.getZbcomMap(),
                cardInfo?.tracking?.getBytePlusMap()
            )
        ) {
            put("url", link)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.getSectionName()
        }
        val sectionName = event.data?.sceneTitle ?: event.hierarchy.parentName
        if (sectionName != null) {
            // Topic from the scene title, or the parent name when there is no title.
            pageStatisticsCreator.setTopic(sectionName)
        }
        tacticalHandler.handleUrlProxy(
            context,
            link,
            sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
        )
    }

    /**
     * 广告曝光上报
     */
    fun onAdExposure(event: AdExposureEvent) {
        // Ad cards are filtered with the ad flag set, so subclasses can treat them apart from news
        // cards.
        if (isCardHashFiltered(event.cardHash, true)) {
            return
        }
        onCardHashReceived(event.cardHash)
        // Missing ad data still triggers the hash callback, but nothing is reported.
        val adInfo = event.data ?: return
        // Exposure uses the list index as the ad position, so the ad's stored `itemPosition` is
        // ignored.
        analyzeTracker.trackSecondEvent(adEventParams(adInfo, adInfo.adUnitId, event.hierarchy.index))
    }

    /**
     * 发送邮件联系作者
     */
    fun contactAuthor(authorInfo: NewsAuthorInfo) {
        // Without an email nothing happens, neither the mail intent nor any report.
        val email = authorInfo.email ?: return

        // 启动邮件应用
        ContextUtils.sendEmail(context, email, "", "")

        // 记录统计事件
        val authorName = authorInfo.name ?: ""
        val adjustAuthorName = "${pageStatisticsCreator.getSectionPath(true)}::$authorName"
        val contactEvent =
            StatisticsEvent().apply {
                // Unlike the `SendEmailClick` branch, this marks the media type as article and
                // carries no parent name, content type or GA params.
                setClickCategory(ClickCategory.CONTACT_AUTHOR)
                setClickAction(ClickAction.CLICK)
                setNewsMediaType(NewsMediaType.ARTICLE)
                setClickLabel(adjustAuthorName)
                setChapter1(pageStatisticsCreator.chapter1)
                setSiteName(pageStatisticsCreator.getLevel1SiteName())
                setScreenName(pageStatisticsCreator.getSectionPath(true))
                setPageName(pageStatisticsCreator.getCurrentScreenName())
            }
        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, contactEvent)
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                AnalyticsParamsBuilder().apply {
                    put("author_email", email)
                    sectionName = pageStatisticsCreator.getSectionPath(true)
                }
            // The author email goes to the direct tracker only when it exists.
            tracker.trackEvent(AuthorClickEvent.name, params)
        }
    }

    /**
     * 打开作者页面
     */
    fun openAuthorPage(authorInfo: NewsAuthorInfo) {
        // Without a back stack nothing is opened.
        appNavigator ?: return
        val bylineType = LinkInfoType.Byline
        // The author's code becomes the Byline targetId, and the Byline type is used as both
        // type and targetType.
        val pageLinkInfo =
            LinkInfo(
                type = bylineType.value,
                id = authorInfo.id,
                targetName = authorInfo.name,
                targetId = authorInfo.code,
                targetType = bylineType.value,
            )
        // The author info travels with the route as well as its derived link info.
        appNavigator.pushRoute(
            AppNavRouter.AuthorNewsList(
                authorInfo = authorInfo,
                linkInfo = pageLinkInfo,
            )
        )
    }

    /**
     * 打开图片画廊
     */
    fun openPhotoGallery(initialIndex: Int, images: List<ImageInfo>) {
        // The gallery click is reported before the back-stack check, so it is counted even when
        // nothing opens.
        val action = ClickAction.CLICK
        val eventParams =
            pageStatisticsCreator.trackClick(
                ClickCategory.PHOTO_CAROUSEL,
                action,
                pageStatisticsCreator.getSectionPath(true)
            )
        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, eventParams)

        appNavigator ?: return

        val imagesObjArr = images.toTypedArray()
        // The images are copied into a new `ArrayList` for the gallery info, so the route does not
        // hold the caller's list.
        val newImages = arrayListOf(*imagesObjArr)
        val arg = ArticleDetailInfo.GalleryInfo(
            images = newImages,
            selectedIndex = initialIndex
        )

        // The start index is given both to the route and to the gallery info.
        appNavigator.pushRoute(AppNavRouter.PictureGallery(initialIndex, arg))
    }

    /**
     * 全屏播放 Brightcove 视频
     *
     * Starts at [scrollY] ms. The playback reported back is cached through [registerPlayback]
     * under [info], and [addOnExit] gets the position playback stopped at.
     */
    fun launchBrightVideoFullscreenPlay(
        info: VideoInfo,
        scrollY: Long,
        dataInfo: ArticleDataInfo?,
        historyStakeout: Int?,
        registerPlayback: (VideoInfo, VideoPlayback) -> Unit,
        addOnExit: (Any?) -> Unit,
    ) {
        // A video without a value does nothing. This path passes no sceneId or cardHash to the
        // player.
        val coverId = info.value ?: return
        // These params carry no scene id, and the position is the caller-given index converted to
        // a long (or null).
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = pageStatisticsCreator.getLevel3SiteName(),
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                articleId = dataInfo?.documentId,
                url = dataInfo?.url,
                from = "listing",
                itemPosition = historyStakeout?.toLong(),
            )
        val brightCoverInfo =
            BrightCoverInfo(
                videoId = coverId,
                articleInfo = dataInfo,
                analyticsParams = hybridAnalyticsParams,
            )
        // This uses the same back-stack guard as LaunchBrightCovePlay.
        if (appNavigator?.lastOrNull() !is AppNavRouter.BrightcovePlay) {
            // Fetched before launching and handed to the suspend overload of the same name.
            val pageResultEventBus = AppComponentProvider.getAppComponent(context)
            coroutineScope.launch {
                // The callbacks adapt to the caller: the first argument of the playback callback
                // is dropped and the playback is paired with the original video info.
                launchBrightVideoFullscreenPlay(
                    pageResultEventBus,
                    brightCoverInfo,
                    scrollY,
                    { _, playback -> registerPlayback(info, playback) },
                    { playPosition -> addOnExit(playPosition) },
                )
            }
        }
    }

    /**
     * Reports the click and updates page statistics, then opens the first target that applies: a
     * non-empty external URL, then a non-empty link id, then the link of a banner card. Only when
     * none applies does it send a page view and push the article detail with the list from
     * `getArticleList`, with the clicked article first if it is missing.
     */
    private fun onNewsCardItemClick(event: CardClickEvent) {
        val articleKey = event.data?.item?.articleData?.headline
        DebugLogger.log("onNewsCardItemClick $articleKey")

        // 统一提取事件与位置信息
        val cardInfo = event.data
        // Server tracking position first, list index otherwise.
        val position: Long = (event.data?.trackingPosition ?: event.hierarchy.index).toLong()

        val fromData = cardInfo?.sceneId ?: event.hierarchy.sceneId

        // Related-news cards are recognised by their scene id, taken from the card or from the
        // hierarchy.
        val isFromRelativeNews = fromData == "news_detail.relative_news"

        if (isFromRelativeNews) {
            // Related-news clicks rename the subsection to the lower-case content recommendation
            // name before the params are built.
            pageStatisticsCreator.setSubsectionPath(ScreenName.CONTENT_RECOMMENDATION.value.lowercase(Locale.ROOT))
        }
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                level2SiteName = pageStatisticsCreator.getLevel1SiteName(),
                chapter1 = pageStatisticsCreator.getLevel2SiteName(),
                chapter2 = event.data?.sceneTitle ?: event.hierarchy.parentName,
                pageName = pageStatisticsCreator.getCurrentScreenName(),
                from = if (isFromRelativeNews) "recommendation" else "listing",
                articleId = cardInfo?.item?.articleData?.documentId,
                url = cardInfo?.item?.articleData?.url,
                sceneId = (fromData)?.ifEmpty { null } ?: event.hierarchy.sceneId,
                itemPosition = position,
            )
        hybridAnalyticsParams.setRelInfo(event.additional)

        // 检查是否来自搜索内容
        if (event.hierarchy.tplType is PageTemplateType.Search) {
            // Search templates override the source and the keyword. A sticker card or a ref
            // parameter further down can still replace the keyword.
            hybridAnalyticsParams.from = "internal search"
            pageStatisticsCreator.setKeyword("internal search")
        }

        // 发送图片轮播相关分析事件
        if (event.hierarchy.parentName == ClickCategory.PHOTO_CAROUSEL.value) {
            // Unlike the video-launch path, the label starts with the section name from these
            // params, not the cached section path.
            val label = "${hybridAnalyticsParams.getSectionName()}::${event.data?.item?.articleData?.headline}"
            val statisticsEvent =
                StatisticsEvent().apply {
                    setChapter2(event.data?.sceneTitle ?: event.hierarchy.parentName)
                    setClickAction(ClickAction.CLICK)
                    setClickLabel(label)
                    setChapter1(pageStatisticsCreator.chapter1)
                    setChapter3(event.hierarchy.parentName)
                    setSiteName(pageStatisticsCreator.getLevel1SiteName())
                    setPosition(position.toString(), PositionType.FROM_ZERO)
                    addParams(event.data?.tracking?.getGaMap())
                }
            statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticsEvent)
        }

        val sceneName = event.data?.sceneTitle ?: event.hierarchy.parentName
        if (sceneName != null) {
            // Topic from scene title or parent name, left unchanged when both are null.
            pageStatisticsCreator.setTopic(sceneName)
        }

        val newsCardType: NewsCardType? = event.data?.getNewsCardType()
        // Sticker cards take their keyword from the external URL when it is non-empty, else from
        // the article URL, and `from` becomes that keyword too.
        if (event.hierarchy is NewsStickerItem) {
            val newsDetailData = event.data?.item?.articleData
            val targetUrl = newsDetailData?.let { details ->
                details.externalUrl?.ifEmpty { null } ?: details.url
            }
            val keyword = buildKeyword(targetUrl, "newsticker")
            pageStatisticsCreator.setKeyword(keyword)
            hybridAnalyticsParams.from = keyword
        }

        val externalUrl = event.data?.item?.articleData?.externalUrl
        // Order of precedence: external URL, then link id, then banner link, then the native
        // article detail.
        if (!externalUrl.isNullOrEmpty()) {
            // 不可路由的互动新闻优先用 Custom Tab 打开
            if (!WebUrlRouter.isRoutableUrl(externalUrl) &&
                event.data?.item?.articleData?.isInteractiveNews() == true
            ) {
                // The Custom Tab callback's URL goes on to `tacticalHandler` with the card's scene
                // id.
                CustomTabsUtils.openCustomTab(context, externalUrl) { url ->
                    tacticalHandler.handleUrlProxy(
                        context,
                        url,
                        sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
                    )
                }
            } else {
                // 解析并设置ref参数（如果有）
                val ref = Uri.parse(externalUrl).getQueryParameter("ref")?.ifEmpty { null }
                // A non-empty ref parameter overrides any keyword set above.
                ref?.let { pageStatisticsCreator.setKeyword(it) }

                tacticalHandler.handleUrlProxy(
                    context,
                    externalUrl,
                    sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
                )
            }
        } else if (!event.data?.link?.id.isNullOrEmpty()) {
            // The link id itself is treated as the URL to open, and its ref parameter is read the
            // same way.
            val linkId = event.data?.link?.id
            val ref =
                if (linkId.isNullOrEmpty()) null else Uri.parse(linkId).getQueryParameter("ref")?.ifEmpty { null }
            ref?.let { pageStatisticsCreator.setKeyword(it) }

            tacticalHandler.handleUrlProxy(
                context,
                linkId,
                sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
            )
        } else if (newsCardType == NewsCardType.Banner) {
            // 处理横幅类型的点击
            val link = event.data?.item?.appBannerData?.link
            // A banner card without a link does nothing.
            if (link != null) {
                pageStatisticsCreator.setKeyword(buildKeyword(link, "news-banner"))
                tacticalHandler.handleUrlProxy(
                    context,
                    link,
                    sceneId = event.data?.sceneId ?: event.hierarchy.sceneId,
                )
            }
        } else {
            val documentId = cardInfo?.item?.articleData?.documentId
            // The page view is sent only on the article-detail path, before the document id check.
            analyzeTracker.trackPageView(
                TrackerAdditionalParamInfo(
                    event.data?.sceneId,
                    cardInfo?.tracking?.getZbcomMap(),
                    cardInfo?.tracking?.getBytePlusMap()
                )
            ) {
                put("document_id", documentId)
                put("from", hybridAnalyticsParams.from)
                sectionName = hybridAnalyticsParams.getSectionName()
            }

            val headline = event.data?.item?.articleData?.headline
            // Without a document id, the page view is sent but no detail page opens.
            val articleId = event.data?.item?.articleData?.documentId ?: return

            // 当前文章不在列表中时插入到列表顶部
            var items: List<NewsArticleListInfo> = getArticleList()
            if (items.none { it.documentId == articleId }) {
                // toMutableList copies the list, so the subclass's list is never modified. An
                // empty list gives a detail that holds just this one article.
                items =
                    items.toMutableList().apply {
                        // Example: a list of three other articles becomes four, with the clicked
                        // article at index 0 holding only its id and headline.
                        add(
                            0,
                            NewsArticleListInfo(
                                documentId = articleId,
                                headline = headline,
                            )
                        )
                    }
            }

            // Without a back stack, the list above is built but no detail is pushed.
            if (appNavigator != null) {
                // Names are joined with commas and a null name becomes empty, so ["a", null] gives
                // "a,".
                val keywords = event.data?.item?.articleData?.keywords?.joinToString(",") { it.name ?: "" }
                val level1SiteName = pageStatisticsCreator.getLevel1SiteName()
                val level2SiteName = pageStatisticsCreator.getLevel2SiteName()
                val sceneTitle = event.data?.sceneTitle ?: event.hierarchy.parentName
                val currentScreenName = pageStatisticsCreator.getCurrentScreenName()
                val from = hybridAnalyticsParams.from
                val authors = event.data?.item?.articleData?.authors?.joinToString(",") { it.name ?: "" }
                val mediaType = NewsMediaType.ARTICLE.value
                val url = event.data?.item?.articleData?.url
                // Only related-news clicks with a level-2 site name get a topic, formed as
                // "chapter1::headline".
                val topic =
                    if (isFromRelativeNews && hybridAnalyticsParams.chapter1 != null) {
                        "${hybridAnalyticsParams.chapter1}::${event.data?.item?.articleData?.headline}"
                    } else {
                        null
                    }
                val sceneId = event.data?.sceneId ?: event.hierarchy.sceneId
                // Shifted names as elsewhere: the level-1 site name fills `level2SiteName`, and
                // the level-2 name fills `chapter1`.
                val newsArticleDetailPageInfo =
                    HybridAnalyticsParamsInfo(
                        keyword = keywords,
                        level2SiteName = level1SiteName,
                        chapter1 = level2SiteName,
                        chapter2 = sceneTitle,
                        pageName = currentScreenName,
                        chapter3 = topic,
                        from = from,
                        articleAuthorName = authors,
                        url = url,
                        contentType = mediaType,
                        itemPosition = position,
                        sceneId = sceneId,
                    )
                appNavigator.pushArticleDetail(
                    AppNavRouter.ArticleDetail(
                        articleId = articleId,
                        articleInfoList = items,
                        analyticsParams = newsArticleDetailPageInfo,
                    )
                )
            }
        }
    }

    /**
     * 打开新闻列表页（通用跳转方法）
     *
     * @param title 页面标题
     * @param linkInfo 链接信息
     */
    fun openNewsArticleList(title: String?, linkInfo: LinkInfo) {
        // Pushes the list with no scene id; a null back stack drops it.
        appNavigator?.pushRoute(
            AppNavRouter.NewsArticleList(
                title = title,
                linkInfo = linkInfo
            )
        )
    }

    /**
     * 打开作者新闻列表
     */
    fun openAuthorNews(authorClick: ShowAuthorNewsList) {
        // The card's own author wins, then the first article author; with neither, nothing is
        // tracked or opened.
        val authorInfo =
            authorClick.data?.item?.author
                ?: authorClick.data?.item?.articleData?.authors?.firstOrNull()
                ?: return
        val sectionTitleLinkInfo: LinkInfo? = authorClick.data?.item?.sectionTitleData?.link

        // The author click is reported before the back-stack check, so it is sent even when
        // nothing opens.
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val requestParams =
                AnalyticsParamsBuilder().apply {
                    put("author_email", authorInfo.email)
                    sectionName = pageStatisticsCreator.getSectionPath(true)
                }
            tracker.trackEvent(AuthorClickEvent.name, requestParams)
        }

        appNavigator ?: return
        // The page type is Byline. The target id and type come from the section title link, with
        // Sitemap as the fallback type.
        val newsListPageType = LinkInfoType.Byline.value
        appNavigator.pushRoute(
            AppNavRouter.AuthorNewsList(
                linkInfo = LinkInfo(
                    type = newsListPageType,
                    id = authorInfo.id,
                    targetName = authorInfo.name,
                    targetId = sectionTitleLinkInfo?.id,
                    targetType = sectionTitleLinkInfo?.type ?: LinkInfoType.Sitemap.value,
                ),
            )
        )
    }

    /**
     * 处理投票问题链接点击事件
     */
    fun onVoteLinkClick(event: VotePollTitleClick) {
        // Each missing piece (card, vote data, question or its link) makes the click a no-op.
        val cardInfo = event.data ?: return
        val voteInfo = cardInfo.item?.voteData ?: return
        val question = voteInfo.item ?: return
        val link = question.link ?: return
        val articleLink = cardInfo.item?.articleData?.url ?: ""

        // 打开投票链接
        tacticalHandler.handleUrlProxy(context, link)

        // The link opens before tracking, so a null tracker only skips the report.
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                AnalyticsParamsBuilder().apply {
                    put("link", question.link)
                    put("previous_page", articleLink)
                    sectionName = pageStatisticsCreator.getSectionName()
                }
            tracker.trackEvent(VoteTitleLinkClickEvent.name, params)
        }
    }

    /**
     * 处理投票外链点击事件
     */
    fun onVoteClick(voteClickEvent: VotePollExtLinkClick) {
        // Without the vote's external link nothing happens.
        val cardInfo = voteClickEvent.data ?: return
        val voteInfo = cardInfo.item?.voteData ?: return
        val linkUrl = voteInfo.linkUrl ?: return

        // Opened before the question check, so a vote without a question opens the link but sends
        // no report.
        tacticalHandler.handleUrlProxy(context, linkUrl)

        val question = voteInfo.item ?: return
        val articleLink = cardInfo.item?.articleData?.url ?: ""
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                AnalyticsParamsBuilder().apply {
                    put("link", voteInfo.linkUrl)
                    put("question_link", question.link)
                    put("previous_page", articleLink)
                    sectionName = pageStatisticsCreator.getSectionName()
                }
            tracker.trackEvent(VoteExtendLinkClickEvent.name, params)
        }
    }

    /**
     * 显示分享菜单
     */
    fun shareNews(shareAction: UserShare) {
        // Without a back stack the share dialog is not shown.
        appNavigator ?: return

        // The dialog offers every share option except the long image.
        appNavigator.pushRoute(
            AppNavRouter.ShareTypeChooseDialog(
                shareAction.useDarkTheme,
                ShareTypeChooseDialogArgs(
                    articleId = shareAction.articleId,
                    shareArticleUrl = shareAction.shareUrl,
                    shareTitle = shareAction.shareTitle,
                    shareContentType = shareAction.shareContentType,
                    shareOptionTypes = ShareOptionType.entries.filter { v -> v != ShareOptionType.LongImage },
                    newsMediaType = shareAction.shareMediaType,
                ),
            ),
        )
    }

    /**
     * The ad's parameters for the click, exposure and load events of a news list. An ad with no
     * section name, or an empty one, is attributed to the current section path.
     */
    private fun adEventParams(adInfo: CustomAdsDisplayInfo?, adUnitId: String?, listIndex: Int?) =
        AdEventParams().apply {
            // Built the same way for the load, click and exposure reports; a null ad leaves its
            // own fields null.
            put("ad_id", adInfo?.advId)
            put("ssid", appConfig.ssid)
            put("ad_source_name", adInfo?.analyticsParams?.adSourceName)
            put("ad_unit_id", adUnitId)
            put("ad_format", adInfo?.analyticsParams?.adFormat)
            // Missing campaign id or name is sent as an empty string, not null.
            put("campaign_id", adInfo?.analyticsParams?.advManageId.orEmpty())
            put("campaign_name", adInfo?.analyticsParams?.advManageName.orEmpty())
            put("ad_campaign_type", AdDataExposeParamsInfo.AdCampaignType.LISTING.getValue())  // 新闻列表页
            // The explicit list index wins: clicks and exposures pass the hierarchy index, while
            // loads pass null and use the stored position.
            put("ad_position", listIndex ?: adInfo?.analyticsParams?.itemPosition)  // 列表页位置
            // An empty or missing ad section name falls back to the current section path.
            put(
                AnalyticsParamsBuilder.SECTION_NAME,
                adInfo?.analyticsParams?.getSectionName()?.ifEmpty { null }
                    ?: pageStatisticsCreator.getSectionPath(true)
            )
        }

    // The page statistics state as this handler reads it: the site name is level 1 and the
    // chapters follow it.
    private fun StatisticsTracker.getSectionName(): String = getHybridAnalyticsInfo().getSectionName()

    /**
     * Level 1 as this handler names it is the tracker's `level2SiteName` field.
     */
    private fun StatisticsTracker.getLevel1SiteName(): String = level2SiteName

    /**
     * Level 2 is the tracker's `chapter1`.
     */
    private fun StatisticsTracker.getLevel2SiteName(): String = chapter1

    /**
     * Level 3 is the tracker's `chapter2`.
     */
    private fun StatisticsTracker.getLevel3SiteName(): String = chapter2

    /**
     * The current screen name is the tracker's page name.
     */
    private fun StatisticsTracker.getCurrentScreenName(): String = pageName

    /**
     * Every caller in this class passes true, so only the cached article-form screen name is read.
     */
    private fun StatisticsTracker.getSectionPath(isArticle: Boolean): String = getCachedScreenName(isArticle)

    /**
     * Used only for related-news clicks, to set the content-recommendation subsection.
     */
    private fun StatisticsTracker.setSubsectionPath(value: String) = setSubsection(value)

    /**
     * The keyword of a click that opens [url]: the url's own "ref" parameter when it has one,
     * else [name].
     */
    private fun buildKeyword(url: String?, name: String): String =
        url?.let { runCatching { Uri.parse(it).getQueryParameter("ref") }.getOrNull() }?.ifEmpty { null } ?: name

    companion object {
        private const val TAG = "g0"
    }
}
