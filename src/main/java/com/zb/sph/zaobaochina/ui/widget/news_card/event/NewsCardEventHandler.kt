package com.zb.sph.zaobaochina.ui.widget.news_card.event

import analyticsutil.AnalyticsStringUtils
import analyzer.AnalyticsTracker
import analyzer.AppBannerClickEvent
import analyzer.AppBannerExposeEvent
import analyzer.ArticleExposeBytePlusEvent
import analyzer.ArticleExposeEvent
import analyzer.AuthorEmailClickEvent
import app.analytics5.StickerClickEvent
import analyzer.StickerExposeEvent
import app.analytics5.VideoDurationEvent
import app.analytics5.VoteExtendLinkClickEvent
import app.analytics5.VoteTitleLinkClickEvent
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import appcontext.AppContextProvider
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils
import com.sg.selsadex.zb.common.R
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppAdvertManager
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusEventParams
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.PositionType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SafariRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SwitchSelectionRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebViewRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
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
import com.zb.sph.zaobaochina.data.news.list.newsCardType
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.share.ShareOptionType
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler2
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.WebUrlRouter
import com.zb.sph.zaobaochina.ui.router.navigatorTo
import com.zb.sph.zaobaochina.ui.router.pushArticleDetail
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsStickerItem
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.utils.io.http.HttpRequestHelper
import common.CommonHelper
import app.browser.CustomTabsUtils
import logging.AppLogger as DebugLogger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pagestats.PageStatisticsCreator
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl
import trackparams.AdEventParams
import trackparams.ArticleTrackParams
import trackparams.AuthorClickParams
import app.tracking3.TrackerAdditionalParamInfo
import trackparams.VideoDurationParams
import trackparams.VoteExtLinkClickParams
import trackparams.VoteTitleLinkClickParams
import logging.AppLogger
import app.util.ContextUtils

/**
 * 新闻卡片组点击事件处理器
 */
abstract class NewsCardEventHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val appNavigator: NavBackStack<NavKey>?
) {

    /**
     * Every dependency is created lazily on first use. tacticalHandler captures this handler and
     * the navigator passed to the constructor.
     */
    val appConfig: AppGlobalConfig by lazy { AppGlobalConfig.getAppGlobalConfig(context) }
    private val newsApiRepo: NewsApiRepo by lazy { NewsApiRepoProvider.provideNewsApiRepo(context) }
    val ttsPlayerManager: AudioPlaybackManager by lazy { AudioPlaybackManager.getInstance() }
    val pageStatisticsCreator: PageStatisticsCreator by lazy { PageStatisticsCreator.getInstance(context) }
    val analyzeTracker: AnalyticsTracker by lazy { AnalyticsTracker.getTracker(context) }
    private val statisticsTracker: StatisticsTracker by lazy { StatisticsTrackerImpl.getInstance(context) }
    val tacticalHandler: TacticalHandler by lazy {
        TacticalHandler(NewsCardUrlRouteCallback(this, context, appNavigator))
    }

    /**
     * 获取新闻列表（由子类实现）
     */
    abstract fun getNewsArticleList(): ArrayList<NewsArticleListInfo>

    /**
     * 返回 true 时跳过该卡片的曝光上报
     */
    open fun isCardHashFiltered(cardHash: String?, isAd: Boolean): Boolean {
        // By default nothing is filtered and every exposure is reported.
        return false
    }

    /**
     * Called only for exposures that passed isCardHashFiltered. The hash may be null.
     */
    open fun onCardHashReceived(cardHash: String?) {
        // 子类可以重写此方法来接收 cardHash
    }

    /**
     * 处理新闻卡片事件
     */
    fun handleEvent(event: NewsCardEvent, sceneStateInfo: LazyListState?) {
        // Each event type maps to exactly one branch. The log below runs after the branch has
        // completed.
        when (event) {
            is VideoPlaybackCache -> {
                val key = event.cardInfo?.cardHash
                // launch returns without waiting, so onVideoPlayback below can run before the
                // playback is cached. Each key is cardHash. A card without info caches under a
                // null key.
                coroutineScope.launch {
                    appConfig.cacheVideoPlayback(key, event.playback)
                }
                AppLogger.logError("NewsCardEventHandler", "key= $key ; state=  ${event.playback.state}")
                onVideoPlayback(key, event.playback)
            }
            is LaunchBrightCovePlay -> {
                // The flag is cleared on every play launch. It is set back to true only in the
                // VideoPlaybackCacheFeedback branch, when TTS is paused for unmuted video.
                AppGlobalConfig.videoPlayConfig.isDeveloperMode = false
                val cardInfo = event.cardInfo
                if (cardInfo != null) {
                    // trackingPosition overrides the list index when present. Example:
                    // trackingPosition null with index 3 reports "3".
                    val position = (cardInfo.trackingPosition ?: event.position.index).toLong()
                    val articleData = cardInfo.item?.articleData
                    if (articleData != null) {
                        analyzeTracker.trackPageView(
                            TrackerAdditionalParamInfo(
                                cardInfo.sceneId,
                                cardInfo.tracking?.zbcomMap,
                                cardInfo.tracking?.bytePlusMap
                            )
                        ) {
                            put("document_id", articleData.documentId)
                            put("position", position.toString())
                            sectionName = pageStatisticsCreator.getSectionName()
                        }
                        if (event.position.sceneTitle == ClickCategory.PHOTO_CAROUSEL.value) {
                            val headline: String? = cardInfo.item?.articleData?.headline
                            val label =
                                "${pageStatisticsCreator.getSectionPath(true)}::${event.position.sceneTitle}::$headline"
                            val statisticsEvent =
                                StatisticsEvent().apply {
                                    chapter2 = event.position.sceneTitle
                                    action = ClickAction.CLICK
                                    this.label = label
                                    chapter1 = pageStatisticsCreator.getLevel1SiteName()
                                    chapter3 = event.position.sceneTitle
                                    chapter1Path = pageStatisticsCreator.getLevel1SiteName()
                                    setPosition(position.toString(), PositionType.FROM_ZERO)
                                    gaMap = cardInfo.tracking?.gaMap
                                }
                            AudioPlayerUtils.trackCustomEvent(statisticsTracker, statisticsEvent)
                        }
                    }

                    if (sceneStateInfo != null && event.position.itemKey == "root_item") {
                        // Only items currently laid out are found here. An off-screen index takes
                        // the plain scroll below, without centring.
                        val targetItem =
                            sceneStateInfo.layoutInfo.visibleItemsInfo.firstOrNull { it.index == event.position.index }

                        if (targetItem != null) {
                            val viewportHeight =
                                sceneStateInfo.layoutInfo.viewportEndOffset - sceneStateInfo.layoutInfo.viewportStartOffset
                            val appContext = AppContextProvider.getInstance().getContext()
                            // The padding falls back to 0 when no app context is available, and
                            // then the full item size is centred.
                            val padding = appContext?.resources?.getDimensionPixelOffset(R.dimen.dp_12) ?: 0
                            val itemSize = targetItem.size - padding

                            val isLastItem = targetItem.index == sceneStateInfo.layoutInfo.totalItemsCount - 1
                            // The last item has its padding subtracted a second time before
                            // centring.
                            val effectiveItemSize = if (isLastItem) itemSize - padding else itemSize

                            // 计算让卡片居中的滚动偏移
                            val scrollOffset = (viewportHeight - effectiveItemSize) / 2
                            CommonHelper.launchSafely(coroutineScope) {
                                sceneStateInfo.animateScrollToItem(event.position.index, -scrollOffset)
                            }
                        } else {
                            // 卡片不在可见区域内时直接滚动到该位置
                            CommonHelper.launchSafely(coroutineScope) {
                                sceneStateInfo.animateScrollToItem(event.position.index)
                            }
                        }
                    }

                    // The first article video with a non-empty value wins. Only when there is none
                    // does the standalone videoData supply the video.
                    val video: VideoInfo? =
                        cardInfo.item?.articleData?.videos?.firstOrNull { !it.value.isNullOrEmpty() }
                            ?: cardInfo.item?.videoData?.toVideoInfo()
                    val coverId = video?.value
                    if (coverId != null) {
                        // Cards with only videoData get a minimal article built from the video. A
                        // non-numeric publicationTime becomes null.
                        val videoArticleData =
                            cardInfo.item?.articleData
                                ?: ArticleDataInfo(
                                    publicationTime = cardInfo.item?.videoData?.publicationTime?.toLongOrNull(),
                                    videos = listOf(video),
                                )

                        val hybridAnalyticsParams =
                            HybridAnalyticsParamsInfo(
                                sectionName = pageStatisticsCreator.getSectionName(),
                                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                                level3SiteName = pageStatisticsCreator.getLevel3SiteName(),
                                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                                documentId = cardInfo.item?.articleData?.documentId,
                                url = cardInfo.item?.articleData?.url,
                                from = "listing",
                                position = position,
                                sceneId = cardInfo.sceneId,
                            )
                        val brightCoverInfo =
                            BrightCoverInfo(
                                videoToken = coverId,
                                articleData = videoArticleData,
                                hybridAnalyticsParams = hybridAnalyticsParams,
                                cardHash = cardInfo.cardHash,
                                position = event.playPosition
                            )

                        // A BrightcovePlay already on top of the back stack blocks a second push,
                        // for example from repeated taps. With a null navigator the check passes
                        // and the index callback still fires, but nothing is navigated.
                        if (appNavigator?.lastOrNull() !is AppNavRouter.BrightcovePlay) {
                            CommonHelper.launchSafely(coroutineScope) {
                                appNavigator?.navigatorTo(AppNavRouter.BrightcovePlay(brightCoverInfo))
                            }
                            if (event.position.itemKey == "root_item") {
                                // The index callback fires only for root items, and only when a
                                // play page push was attempted.
                                onVideoPlayIndexChanged(event.position.index)
                            }
                        }
                    }
                }
            }
            is VideoPlayFeedback -> {
                val cardInfo = event.cardInfo
                val articleData = cardInfo?.item?.articleData
                val videoInfo = articleData?.videos?.firstOrNull()
                if (videoInfo != null) {
                    // Tracking happens only when the article has at least one video. The first
                    // video is used whatever its value.
                    val startPosition = (cardInfo.trackingPosition ?: event.position.index).toLong()
                    val tracker = analyzeTracker.tracker
                    if (tracker != null) {
                        val params =
                            VideoDurationParams::class.java.getConstructor().newInstance().apply {
                                put("video_id", videoInfo.value)
                                put("document_id", articleData.documentId)
                                put("position", startPosition.toString())
                                sectionName = pageStatisticsCreator.getSectionPath(true)
                            }
                        tracker.trackEvent(VideoDurationEvent.name, params)
                    }
                }
            }
            is AdLoadResultEvent -> {
                val adInfo = event.adInfo
                val params = AdEventParams()
                params.adId = adInfo?.adId
                params.adPosition = appConfig.getAdPosition()
                // A failed load (adInfo null) still reports the unit ID carried by the event, with
                // "failed" as the result and empty manage fields.
                params.adUnitId = adInfo?.adUnitId ?: event.adUnitId
                params.adSourceName = adInfo?.analyticsParams?.adSourceName
                params.adCampaignType = AdDataExposeParamsInfo.AdCampaignType.LISTING.value
                if (adInfo != null) {
                    params.put("result", "success")
                    params.advManageId = adInfo.analyticsParams?.advManageId ?: ""
                    params.advManageName = adInfo.analyticsParams?.advManageName ?: ""
                } else {
                    params.advManageId = ""
                    params.advManageName = ""
                    params.put("result", "failed")
                }
                params.sectionName = adInfo?.analyticsParams?.sectionName
                // An ad with no section name, or an empty one, is attributed to the current
                // section path.
                if (params.sectionName.isNullOrEmpty()) {
                    params.sectionName = pageStatisticsCreator.getSectionPath(true)
                }
                analyzeTracker.trackAdLoad(params)
                // Subclasses are notified only on success, after the load has been tracked.
                if (adInfo != null) {
                    onAdDisplayed(event.sourcePage, adInfo)
                }
            }
            is VideoVolumeSettingChangeFeedback -> {
                event.adInfo?.let { adInfo ->
                    // 上报广告点击
                    analyzeTracker.trackAdClick(
                        AdEventParams().apply {
                            adId = adInfo.adId
                            adPosition = appConfig.getAdPosition()
                            adSourceName = adInfo.analyticsParams?.adSourceName
                            adUnitId = adInfo.adUnitId
                            put("ad_format", adInfo.analyticsParams?.adFormat)
                            advManageId = adInfo.analyticsParams?.advManageId ?: ""
                            advManageName = adInfo.analyticsParams?.advManageName ?: ""
                            adCampaignType = AdDataExposeParamsInfo.AdCampaignType.LISTING.value  // 新闻列表页
                            adPositionType = event.position.index  // 列表页位置
                            sectionName = adInfo.analyticsParams?.sectionName
                            if (sectionName.isNullOrEmpty()) {
                                sectionName = pageStatisticsCreator.getSectionPath(true)
                            }
                        }
                    )

                    // 检查广告链接是否有效并打开广告页面
                    val linkUrl = adInfo.clickUrl?.trim()
                    // A blank or missing click URL skips custom tracking and navigation. The ad
                    // click above has already been reported.
                    if (!linkUrl.isNullOrEmpty()) {
                        AppAdvertManager.trackCustomAdClick(context, adInfo)
                        val trackingUrl =
                            CommonHelper.buildAdTrackingUrl(context, linkUrl, adInfo.lineItemId, adInfo.creativeId)
                        // The second component of the response is the resolved target URL. A
                        // target the app cannot route is shown by opening the tracking URL in a
                        // Custom Tab, and the callback opens the target through tacticalHandler. A
                        // routable target goes straight to tacticalHandler.
                        HttpRequestHelper.get(trackingUrl) { (_, targetUrl) ->
                            if (!WebUrlRouter.isRoutableUrl(targetUrl)) {
                                CustomTabsUtils.openCustomTab(context, trackingUrl) { _ ->
                                    tacticalHandler.openUrl(context, targetUrl, sceneId = event.position.sceneId)
                                }
                            } else {
                                tacticalHandler.openUrl(context, targetUrl, sceneId = event.position.sceneId)
                            }
                        }
                    }

                    // 重置广告位置
                    adInfo.analyticsParams?.itemPosition = 0
                }
            }
            is VideoPlaybackCacheFeedback -> {
                if (!event.isMuted && ttsPlayerManager.isPlayerPlaying()) {
                    // This runs only when the video is unmuted and TTS is playing, so muted videos
                    // never interrupt audio.
                    AppGlobalConfig.videoPlayConfig.isDeveloperMode = true
                    ttsPlayerManager.pause()
                }
            }
            is NewsCardEventFromCard -> onNewsCardItemClick(event)
            is CardBarClickEvent -> onViewMore(event)
            is AuthorClickEvent -> {
                val email = event.cardInfo?.item?.author?.email
                // A null email means no mail app, no statistics and no tracking. Subject and body
                // are empty strings.
                if (email != null) {
                    // 启动邮件应用
                    ContextUtils.sendEmail(context, email, "", "")

                    val authorName = event.cardInfo?.item?.author?.name ?: ""
                    val adjustAuthorName = "${pageStatisticsCreator.getSectionPath(true)}::$authorName"
                    val contactEvent =
                        StatisticsEvent().apply {
                            category = ClickCategory.CONTACT_AUTHOR
                            action = ClickAction.CLICK
                            // Card clicks report mediaType "listing", while contactAuthor reports
                            // the article media type and omits sectionTitle and gaMap.
                            mediaType = "listing"
                            label = adjustAuthorName
                            chapter1 = pageStatisticsCreator.getLevel1SiteName()
                            chapter1Path = pageStatisticsCreator.getLevel1SiteName()
                            sectionTitle = event.position.sceneTitle
                            chapter1Path2 = pageStatisticsCreator.getSectionPath(true)
                            pageName = pageStatisticsCreator.getCurrentScreenName()
                            gaMap = event.cardInfo?.tracking?.gaMap
                        }
                    statisticsTracker.track(AnalyticType.CUSTOM_APP_EVENT, contactEvent)
                    val tracker = analyzeTracker.tracker
                    if (tracker != null) {
                        val params =
                            AuthorClickParams::class.java.getConstructor().newInstance().apply {
                                put("author_email", email)
                                sectionName = pageStatisticsCreator.getSectionPath(true)
                            }
                        tracker.trackEvent(AuthorEmailClickEvent.getName(), params)
                    }
                }
            }
            is ShowAuthorNewsList -> openAuthorNews(event)
            is VotePollTitleClick -> onVoteLinkClick(event)
            is VotePollExtLinkClick -> onVoteClick(event)
            is VotePollLinkButtonClick -> {
                val handler = tacticalHandler
                val settingLink = event.cardInfo?.item?.voteData?.setting?.link
                // The setting link opens without a sceneId.
                if (settingLink != null) {
                    handler.openUrl(context, settingLink)
                }
            }
            is CardExposureEvent -> trackCardExpose(event)
            is AdExposureEvent -> onAdExposure(event)
            is BookmarkSelectStateChangeEvent -> onDefaultEvent(event)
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

    open fun onDefaultEvent(event: BookmarkSelectStateChangeEvent) {
    }

    open fun onVideoPlayback(
        key: String?,
        playback: VideoPlayback,
    ) {
        // 子类可以重写此方法来处理视频播放状态
    }

    open fun onVideoPlayIndexChanged(index: Int) {
        // 子类可以重写此方法来处理视频位置变化
    }

    open fun onAdDisplayed(sourcePage: String?, adInfo: CustomAdsDisplayInfo) {}

    /**
     * 处理卡片栏（查看更多）点击
     */
    fun onViewMore(event: CardBarClickEvent) {
        // A footer bar that has a scene title records that title as the section and the bar title
        // as the subsection. Any other bar records its own title as the section.
        val cardBarInfo = event.cardBarInfo ?: return
        if (cardBarInfo.barType == "footer" && !event.position.sceneTitle.isNullOrEmpty()) {
            event.position.sceneTitle?.let { pageStatisticsCreator.setSection(it) }
            cardBarInfo.title?.let { toSectionTitle -> pageStatisticsCreator.setSubsection(toSectionTitle) }
        } else {
            cardBarInfo.title?.let { toSectionTitle -> pageStatisticsCreator.setSection(toSectionTitle) }
        }

        // The keyword is set before routing, so it stays set even when a link type below returns
        // without opening anything.
        pageStatisticsCreator.setKeyword("view more")

        // The insertion order of the arguments is kept for onInternalOpenWebUrl.
        val saveData = LinkedHashMap<String, String>()

        val route =
            when (cardBarInfo.linkInfo?.linkInfoType) {
                LinkInfoType.Byline -> {
                    val webRoute = WebViewRoute
                    // A missing target URL is stored as an empty string, not omitted.
                    saveData[webRoute.argName] = cardBarInfo.linkInfo?.targetUrl ?: ""
                    webRoute
                }
                LinkInfoType.Link -> {
                    val webRoute = SafariRoute
                    saveData[webRoute.argName] = cardBarInfo.linkInfo?.targetUrl ?: ""
                    webRoute
                }
                LinkInfoType.Section,  // 选择导航 向导航的某个tab跳转
                LinkInfoType.ArtificialSection,
                LinkInfoType.Channel -> {
                    val switchRoute = SwitchSelectionRoute
                    // tempSceneId is written before the deep link so the home page can attribute
                    // the switch. The card's sceneId takes priority over the position's.
                    appConfig.tempSceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                    val saveNewsSectionData = appConfig
                    val linkInfo = cardBarInfo.linkInfo
                    if (linkInfo != null) {
                        // A null targetId ends onViewMore here, after the statistics section,
                        // keyword and tempSceneId have already been set, and no deep link is sent.
                        val linkId = linkInfo.targetId ?: return
                        val notFound = -1
                        // targetId 为逗号分隔的各级菜单代码
                        val sectionPositions = linkId.split(",")
                        val firstLevel = sectionPositions.getOrNull(0)
                        val secondLevel = sectionPositions.getOrNull(1)
                        val newsColumns =
                            saveNewsSectionData.getVisibleColumns(
                                saveNewsSectionData.getNewsColumnInfos() as ArrayList<NewsColumnInfo>
                            )

                        val switchSectionInfo =
                            run search@{
                                newsColumns?.forEachIndexed { firstIndex, item ->
                                    if (item.code == firstLevel) {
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
                                                return@search SwitchSectionInfo(
                                                    tabIndex = firstIndex,
                                                    menuIndex = secondIndex,
                                                    thirdIndex = notFound,
                                                    targetCode = secondCode,
                                                ).apply { this.tabType = tabType }
                                            }
                                        }
                                        return@search SwitchSectionInfo(
                                            tabIndex = firstIndex,
                                            menuIndex = notFound,
                                            thirdIndex = notFound,
                                            targetCode = firstCode,
                                        ).apply { this.tabType = tabType }
                                    }

                                    // 旧数据以链接匹配
                                    if (item.link == linkId) {
                                        return@search SwitchSectionInfo(
                                            tabIndex = firstIndex,
                                            menuIndex = notFound,
                                            thirdIndex = notFound,
                                            targetCode = linkId,
                                        ).apply { tabType = tabType }
                                    }
                                }
                                // Nothing matched, so the deep link is sent with tabIndex -1 and
                                // an empty section code.
                                SwitchSectionInfo(
                                    tabIndex = -1,
                                    menuIndex = notFound,
                                    thirdIndex = notFound,
                                    targetCode = "",
                                )
                            }

                        saveData[switchRoute.argName] = switchSectionInfo.tabIndex.toString()
                        val deepLinkData =
                            DeepLinkCommandReceiver.HomePageDeepLinkData(
                                tabIndex = switchSectionInfo.tabIndex,
                                menuIndex = switchSectionInfo.menuIndex,
                                thirdIndex = switchSectionInfo.thirdIndex,
                                sectionCode = switchSectionInfo.targetCode,
                            )
                        DeepLinkCommandReceiver.sendDeepLinkCommand(context, deepLinkData)
                    }
                    return
                }
                LinkInfoType.Tab -> {
                    appConfig.tempSceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                    // A missing or non-numeric targetId opens tab 0.
                    val tabIndex = cardBarInfo.linkInfo?.targetId?.toIntOrNull() ?: 0
                    val deepLinkData = DeepLinkCommandReceiver.HomePageDeepLinkData(tabIndex = tabIndex)
                    DeepLinkCommandReceiver.sendDeepLinkCommand(context, deepLinkData)
                    return
                }
                LinkInfoType.Tag -> {
                    appNavigator ?: return
                    val linkInfo = cardBarInfo.linkInfo
                    val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                    val hybridAnalyticsParams = HybridAnalyticsParamsInfo(sceneId = sceneId)
                    appNavigator.navigatorTo(
                        AppNavRouter.AuthorNewsList(
                            analyticsParams = hybridAnalyticsParams,
                            linkInfo = linkInfo,
                        )
                    )
                    return
                }
                LinkInfoType.NewsList -> {
                    // 新闻列表通用链接
                    appNavigator ?: return
                    val linkInfo = cardBarInfo.linkInfo
                    val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                    appNavigator.navigatorTo(
                        AppNavRouter.NewsArticleList(
                            title = cardBarInfo.title,
                            linkInfo = linkInfo,
                            sceneId = sceneId,
                        )
                    )
                    return
                }
                LinkInfoType.AuthorOrTag -> {
                    // 作者或标签
                    val linkInfo = cardBarInfo.linkInfo ?: return
                    val targetUrl = linkInfo.targetUrl
                    val nextRoute: AppNavRouter =
                        if (targetUrl != null && targetUrl.contains("/byline/")) {
                            val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                            val hybridAnalyticsParams = HybridAnalyticsParamsInfo(sceneId = sceneId)
                            AppNavRouter.AuthorNewsList(
                                analyticsParams = hybridAnalyticsParams,
                                linkInfo = linkInfo,
                            )
                        } else {
                            val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                            AppNavRouter.NewsArticleList(
                                title = cardBarInfo.title,
                                linkInfo = linkInfo,
                                sceneId = sceneId,
                            )
                        }
                    appNavigator?.navigatorTo(nextRoute)
                    return
                }
                else -> return
            }

        // Only the Byline and Link routes reach this point. Every other handled type has returned
        // already.
        val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
        if (sceneId != null) {
            saveData["sceneId"] = sceneId
        }
        tacticalHandler.onInternalOpenWebUrl(context, route, saveData)
    }

    /**
     * 新闻卡片曝光上报
     */
    fun trackCardExpose(barExposeEvent: CardExposureEvent) {
        // The filter runs first, so onCardHashReceived sees only cards that are actually reported.
        if (isCardHashFiltered(barExposeEvent.cardInfo?.cardHash, false)) {
            return
        }
        onCardHashReceived(barExposeEvent.cardInfo?.cardHash)
        val cardInfo = barExposeEvent.cardInfo
        val position = (cardInfo?.trackingPosition ?: barExposeEvent.position.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = barExposeEvent.cardInfo?.sceneTitle ?: barExposeEvent.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                documentId = cardInfo?.item?.articleData?.documentId,
                url = cardInfo?.item?.articleData?.url,
                sceneId = AnalyticsStringUtils.resolveSceneId(barExposeEvent.cardInfo?.sceneId) {
                    barExposeEvent.position.sceneId
                },
                from = if (cardInfo?.sceneId == "news_detail.relative_news") "recommendation" else null,
                position = position,
            )
        hybridAnalyticsParams.relInfo = barExposeEvent.relInfo
        val documentId = cardInfo?.item?.articleData?.documentId

        val tracker = analyzeTracker
        val additionalParamInfo =
            TrackerAdditionalParamInfo(
                barExposeEvent.cardInfo?.sceneId,
                cardInfo?.tracking?.zbcomMap,
                cardInfo?.tracking?.bytePlusMap
            )
        val params = ArticleTrackParams()
        params.apply {
            put("document_id", documentId)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.sectionName
        }
        // Card-supplied zbcom tracking entries are added after document_id, from and sectionName.
        if (additionalParamInfo.zbcomMap != null) {
            params.putAll(additionalParamInfo.zbcomMap)
        }
        // The BytePlus exposure goes out for any non-empty sceneId, before the screen filter
        // below. So it covers every screen, while ArticleExposeEvent does not.
        if (!additionalParamInfo.sceneId.isNullOrEmpty()) {
            tracker.trackBytePlusEvent(
                ArticleExposeBytePlusEvent.getName(),
                additionalParamInfo.sceneId,
                BytePlusEventParams(params, additionalParamInfo.bytePlusMap)
            )
        }
        // 只上报首页及推荐来源的曝光
        if (params.screenName != ScreenName.HOME.value && params.get("from")?.toString() != "recommendation") {
            return
        }
        tracker.tracker?.trackEvent(ArticleExposeEvent.getName(), params)
    }

    /**
     * 横幅曝光上报
     */
    fun trackArticleExpose(positionEvent: BannerExposureEvent) {
        if (isCardHashFiltered(positionEvent.cardInfo?.cardHash, false)) {
            return
        }
        onCardHashReceived(positionEvent.cardInfo?.cardHash)
        val link = positionEvent.cardInfo?.item?.appBannerData?.link
        val cardInfo = positionEvent.cardInfo
        val position = (positionEvent.cardInfo?.trackingPosition ?: positionEvent.position.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = positionEvent.cardInfo?.sceneTitle ?: positionEvent.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = positionEvent.cardInfo?.sceneId ?: positionEvent.position.sceneId,
                from = "listing",
                position = position,
            )
        analyzeTracker.trackCustomEvent(
            AppBannerExposeEvent,
            TrackerAdditionalParamInfo(
                positionEvent.cardInfo?.sceneId,
                cardInfo?.tracking?.zbcomMap,
                cardInfo?.tracking?.bytePlusMap
            )
        ) {
            put("url", link)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.sectionName
        }
    }

    /**
     * 热搜排行标签曝光上报
     */
    fun trackStickerTitleExpose(event: StickerTitleExposure) {
        if (isCardHashFiltered(event.cardInfo?.cardHash, false)) {
            return
        }
        onCardHashReceived(event.cardInfo?.cardHash)
        val kicker = event.cardInfo?.item?.kickerLink
        val cardInfo = event.cardInfo
        // Unlike the other handlers, this uses the raw list index and ignores trackingPosition.
        val position = event.position.index.toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = cardInfo?.sceneId ?: event.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = event.position.sceneId?.ifEmpty { null } ?: event.cardInfo?.sceneId,
                from = "listing",
                position = position,
            )
        analyzeTracker.trackCustomEvent(
            StickerExposeEvent,
            TrackerAdditionalParamInfo(
                event.cardInfo?.sceneId,
                cardInfo?.tracking?.zbcomMap,
                cardInfo?.tracking?.bytePlusMap
            )
        ) {
            put("url", kicker)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.sectionName
        }
    }

    /**
     * 处理热搜排行标签点击
     */
    fun onNewsTickerClick(tickerItem: StickerTitleClick) {
        val kicker = tickerItem.cardInfo?.item?.kickerLink
        pageStatisticsCreator.setKeyword(AnalyticsStringUtils.buildKeyword(kicker, "newsticker"))
        val cardInfo = tickerItem.cardInfo
        val position = (tickerItem.cardInfo?.trackingPosition ?: tickerItem.position.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = tickerItem.cardInfo?.sceneTitle ?: tickerItem.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = tickerItem.cardInfo?.sceneId ?: tickerItem.position.sceneId,
                from = "listing",
                position = position,
            )

        // 上报 热搜点击
        analyzeTracker.trackCustomEvent(
            StickerClickEvent,
            TrackerAdditionalParamInfo(
                tickerItem.cardInfo?.sceneId,
                cardInfo?.tracking?.zbcomMap,
                cardInfo?.tracking?.bytePlusMap
            )
        ) {
            put("url", kicker)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.sectionName
        }
        val sectionName = tickerItem.cardInfo?.sceneTitle ?: tickerItem.position.sceneTitle
        if (sectionName != null) {
            pageStatisticsCreator.setTopic(sectionName)
        }

        // 跳转到目标页面
        tacticalHandler.openUrl(
            context,
            tickerItem.cardInfo?.item?.kickerLink,
            sceneId = tickerItem.cardInfo?.sceneId ?: tickerItem.position.sceneId,
        )
    }

    /**
     * 处理横幅点击
     */
    fun onAppBannerExposure(event: BannerClickEvent) {
        val link = event.cardInfo?.item?.appBannerData?.link
        pageStatisticsCreator.setKeyword(AnalyticsStringUtils.buildKeyword(link, "news-banner"))
        val cardInfo = event.cardInfo
        val position = (event.cardInfo?.trackingPosition ?: event.position.index).toLong()
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = event.cardInfo?.sceneTitle ?: event.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
                from = "listing",
                position = position,
            )
        analyzeTracker.trackCustomEvent(
            AppBannerClickEvent,
            TrackerAdditionalParamInfo(
                event.cardInfo?.sceneId,
                cardInfo?.tracking?.zbcomMap,
                cardInfo?.tracking?.bytePlusMap
            )
        ) {
            put("url", link)
            put("from", hybridAnalyticsParams.from)
            sectionName = hybridAnalyticsParams.sectionName
        }
        val sectionName = event.cardInfo?.sceneTitle ?: event.position.sceneTitle
        if (sectionName != null) {
            pageStatisticsCreator.setTopic(sectionName)
        }
        tacticalHandler.openUrl(
            context,
            link,
            sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
        )
    }

    /**
     * 广告曝光上报
     */
    fun onAdExposure(event: AdExposureEvent) {
        // Ads ask the filter with isAd = true. The card, banner and sticker exposures pass false.
        if (isCardHashFiltered(event.cardHash, true)) {
            return
        }
        onCardHashReceived(event.cardHash)
        // The hash is recorded before this check, so a filtered-in ad without adInfo is still
        // marked as received.
        val adInfo = event.adInfo ?: return
        analyzeTracker.trackAdExpose(
            AdEventParams().apply {
                adId = adInfo.adId
                adPosition = appConfig.getAdPosition()
                adSourceName = adInfo.analyticsParams?.adSourceName
                adUnitId = adInfo.adUnitId
                put("ad_format", adInfo.analyticsParams?.adFormat)
                advManageId = adInfo.analyticsParams?.advManageId ?: ""
                advManageName = adInfo.analyticsParams?.advManageName ?: ""
                adCampaignType = AdDataExposeParamsInfo.AdCampaignType.LISTING.value  // 新闻列表页
                adPositionType = event.position.index  // 列表页位置
                sectionName = adInfo.analyticsParams?.sectionName
                if (sectionName.isNullOrEmpty()) {
                    sectionName = pageStatisticsCreator.getSectionPath(true)
                }
            }
        )
    }

    /**
     * 发送邮件联系作者
     */
    fun contactAuthor(authorInfo: NewsAuthorInfo) {
        val email = authorInfo.email ?: return

        // 启动邮件应用
        ContextUtils.sendEmail(context, email, "", "")

        // 记录统计事件
        val authorName = authorInfo.name ?: ""
        val adjustAuthorName = "${pageStatisticsCreator.getSectionPath(true)}::$authorName"
        val contactEvent =
            StatisticsEvent().apply {
                category = ClickCategory.CONTACT_AUTHOR
                action = ClickAction.CLICK
                mediaType = NewsMediaType.ARTICLE.value
                label = adjustAuthorName
                chapter1 = pageStatisticsCreator.getLevel1SiteName()
                chapter1Path = pageStatisticsCreator.getLevel1SiteName()
                chapter1Path2 = pageStatisticsCreator.getSectionPath(true)
                pageName = pageStatisticsCreator.getCurrentScreenName()
            }
        statisticsTracker.track(AnalyticType.CUSTOM_APP_EVENT, contactEvent)
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                AuthorClickParams::class.java.getConstructor().newInstance().apply {
                    put("author_email", email)
                    sectionName = pageStatisticsCreator.getSectionPath(true)
                }
            tracker.trackEvent(AuthorEmailClickEvent.getName(), params)
        }
    }

    /**
     * 打开作者页面
     */
    fun openAuthorPage(authorInfo: NewsAuthorInfo) {
        appNavigator ?: return
        val bylineType = LinkInfoType.Byline
        // The author's code becomes the Byline targetId, and the Byline type is used as both
        // linkType and type.
        val pageLinkInfo =
            LinkInfo(
                linkType = bylineType.value,
                id = authorInfo.id,
                name = authorInfo.name,
                targetId = authorInfo.code,
                type = bylineType.value,
            )
        appNavigator.navigatorTo(
            AppNavRouter.AuthorNewsList(
                author = authorInfo,
                linkInfo = pageLinkInfo,
            )
        )
    }

    /**
     * 打开图片画廊
     */
    fun openPhotoGallery(initialIndex: Int, images: List<ImageInfo>) {
        val action = ClickAction.CLICK
        val eventParams =
            pageStatisticsCreator.createClickEvent(
                ClickCategory.PHOTO_CAROUSEL,
                action,
                pageStatisticsCreator.getSectionPath(true)
            )
        // The carousel click is tracked before the navigator check, so it counts even when nothing
        // opens.
        statisticsTracker.track(AnalyticType.CUSTOM_APP_EVENT, eventParams)

        appNavigator ?: return

        // The images are copied into a new ArrayList for the gallery argument.
        val imagesObjArr = images.toTypedArray()
        val newImages = arrayListOf(*imagesObjArr)
        val arg = ArticleDetailInfo.GalleryInfo(
            galleryImages = newImages,
            initialIndex = initialIndex
        )

        appNavigator.navigatorTo(AppNavRouter.PictureGallery(initialIndex, arg))
    }

    /**
     * 全屏播放 Brightcove 视频
     */
    fun launchBrightVideoFullscreenPlay(
        videoInfo: VideoInfo,
        startPosition: Long,
        articleData: ArticleDataInfo?,
        playPosition: Int?,
        onPlayResult: ((Any?, Any?) -> Unit)?,
        actionHandler: ArticleDetailActionHandler2?,
    ) {
        // A video without a value does nothing. This path passes no sceneId, position or cardHash
        // to the player.
        val coverId = videoInfo.value ?: return
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = pageStatisticsCreator.getLevel3SiteName(),
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                documentId = articleData?.documentId,
                url = articleData?.url,
                from = "listing",
            )
        val brightCoverInfo =
            BrightCoverInfo(
                videoToken = coverId,
                articleData = articleData,
                hybridAnalyticsParams = hybridAnalyticsParams,
                position = playPosition
            )
        // This uses the same back-stack guard as LaunchBrightCovePlay. A null activity skips the
        // launch silently.
        if (appNavigator?.lastOrNull() !is AppNavRouter.BrightcovePlay) {
            val activity = AppComponentProvider.getActivity(context)
            coroutineScope.launch {
                activity?.launchFullscreenVideo(appNavigator, brightCoverInfo, startPosition, onPlayResult, actionHandler)
            }
        }
    }

    private fun onNewsCardItemClick(event: NewsCardEventFromCard) {
        val articleKey = event.cardInfo?.item?.articleData?.headline
        DebugLogger.log("onNewsCardItemClick $articleKey")

        // 统一提取事件与位置信息
        val cardInfo = event.cardInfo
        val position: Long = (event.cardInfo?.trackingPosition ?: event.position.index).toLong()

        val fromData = cardInfo?.sceneId ?: event.position.sceneId

        val isFromRelativeNews = fromData == "news_detail.relative_news"

        // Relative-news clicks switch the subsection path and report from as "recommendation"
        // instead of "listing".
        if (isFromRelativeNews) {
            pageStatisticsCreator.setSubsectionPath(ScreenName.CONTENT_RECOMMENDATION.value.lowercase(Locale.ROOT))
        }
        val hybridAnalyticsParams =
            HybridAnalyticsParamsInfo(
                sectionName = pageStatisticsCreator.getSectionName(),
                level1SiteName = pageStatisticsCreator.getLevel1SiteName(),
                level2SiteName = pageStatisticsCreator.getLevel2SiteName(),
                level3SiteName = event.cardInfo?.sceneTitle ?: event.position.sceneTitle,
                currentScreenName = pageStatisticsCreator.getCurrentScreenName(),
                from = if (isFromRelativeNews) "recommendation" else "listing",
                documentId = cardInfo?.item?.articleData?.documentId,
                url = cardInfo?.item?.articleData?.url,
                sceneId = AnalyticsStringUtils.resolveSceneId(fromData) { event.position.sceneId },
                position = position,
            )
        hybridAnalyticsParams.relInfo = event.relInfo

        // 检查是否来自搜索内容
        if (event.position.pageSource.isFromSearch()) {
            hybridAnalyticsParams.from = "internal search"
            pageStatisticsCreator.setKeyword("internal search")
        }

        // 发送图片轮播相关分析事件
        if (event.position.sceneTitle == ClickCategory.PHOTO_CAROUSEL.value) {
            val label = "${hybridAnalyticsParams.sectionName}::${event.cardInfo?.item?.articleData?.headline}"
            val statisticsEvent =
                StatisticsEvent().apply {
                    chapter2 = event.cardInfo?.sceneTitle ?: event.position.sceneTitle
                    action = ClickAction.CLICK
                    this.label = label
                    chapter1 = pageStatisticsCreator.getLevel1SiteName()
                    chapter3 = event.position.sceneTitle
                    chapter1Path = pageStatisticsCreator.getLevel1SiteName()
                    setPosition(position.toString(), PositionType.FROM_ZERO)
                    gaMap = event.cardInfo?.tracking?.gaMap
                }
            AudioPlayerUtils.trackCustomEvent(
                statisticsTracker,
                statisticsEvent
            )
        }

        val sceneName = event.cardInfo?.sceneTitle ?: event.position.sceneTitle
        if (sceneName != null) {
            pageStatisticsCreator.setTopic(sceneName)
        }

        val newsCardType: NewsCardType? = event.cardInfo?.newsCardType
        if (event.position is NewsStickerItem) {
            val newsDetailData = event.cardInfo?.item?.articleData
            val targetUrl = newsDetailData?.let { details ->
                details.externalUrl?.ifEmpty { null } ?: details.url
            }
            val keyword = AnalyticsStringUtils.buildKeyword(targetUrl, "newsticker")
            pageStatisticsCreator.setKeyword(keyword)
            hybridAnalyticsParams.from = keyword
        }

        // Click targets are checked in a fixed order: external URL, then the card link id, then
        // the banner link, and only then the native article detail. Page view tracking happens
        // only in that last branch.
        val externalUrl = event.cardInfo?.item?.articleData?.externalUrl
        if (!externalUrl.isNullOrEmpty()) {
            // 不可路由的互动新闻优先用 Custom Tab 打开
            if (!WebUrlRouter.isRoutableUrl(externalUrl) &&
                event.cardInfo?.item?.articleData?.isInteractiveNews() == true
            ) {
                CustomTabsUtils.openCustomTab(context, externalUrl) { url ->
                    tacticalHandler.openUrl(
                        context,
                        url,
                        sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
                    )
                }
            } else {
                // 解析并设置ref参数（如果有）
                val ref = Uri.parse(externalUrl).getQueryParameter("ref")?.ifEmpty { null }
                // A non-empty ref query parameter replaces any keyword set earlier in this method.
                ref?.let { pageStatisticsCreator.setKeyword(it) }

                tacticalHandler.openUrl(
                    context,
                    externalUrl,
                    sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
                )
            }
        } else if (!event.cardInfo?.link?.id.isNullOrEmpty()) {
            val linkId = event.cardInfo?.link?.id
            val ref =
                if (linkId.isNullOrEmpty()) null else Uri.parse(linkId).getQueryParameter("ref")?.ifEmpty { null }
            ref?.let { pageStatisticsCreator.setKeyword(it) }

            tacticalHandler.openUrl(
                context,
                linkId,
                sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
            )
        } else if (newsCardType == NewsCardType.Banner) {
            // 处理横幅类型的点击
            val link = event.cardInfo?.item?.appBannerData?.link
            if (link != null) {
                pageStatisticsCreator.setKeyword(AnalyticsStringUtils.buildKeyword(link, "news-banner"))
                tacticalHandler.openUrl(
                    context,
                    link,
                    sceneId = event.cardInfo?.sceneId ?: event.position.sceneId,
                )
            }
        } else {
            val documentId = cardInfo?.item?.articleData?.documentId
            analyzeTracker.trackPageView(
                TrackerAdditionalParamInfo(
                    event.cardInfo?.sceneId,
                    cardInfo?.tracking?.zbcomMap,
                    cardInfo?.tracking?.bytePlusMap
                )
            ) {
                put("document_id", documentId)
                put("from", hybridAnalyticsParams.from)
                sectionName = hybridAnalyticsParams.sectionName
            }

            val headline = event.cardInfo?.item?.articleData?.headline
            // Without a documentId nothing opens, even though the page view has already been
            // tracked above.
            val articleId = event.cardInfo?.item?.articleData?.documentId ?: return

            // 当前文章不在列表中时插入到列表顶部
            var items: List<NewsArticleListInfo> = getNewsArticleList()
            if (items.none { it.documentId == articleId }) {
                // toMutableList copies the list, so the subclass's list is never modified.
                // isNotEmpty() is evaluated before add, so isChanged is true only when the
                // original list had entries. Example: 5 items gives true. An empty list gives
                // false, and the detail then holds just this one article.
                items =
                    items.toMutableList().apply {
                        add(
                            0,
                            NewsArticleListInfo(
                                documentId = articleId,
                                headline = headline,
                                isChanged = isNotEmpty(),
                                isSearch = false,
                            )
                        )
                    }
            }

            // Without a navigator the page view is still tracked, but no detail page opens.
            if (appNavigator != null) {
                val keywords = event.cardInfo?.item?.articleData?.keywords?.joinToString(",")
                val sectionName = pageStatisticsCreator.getSectionName()
                val level1SiteName = pageStatisticsCreator.getLevel1SiteName()
                val level2SiteName = pageStatisticsCreator.getLevel2SiteName()
                val sceneTitle = event.cardInfo?.sceneTitle ?: event.position.sceneTitle
                val currentScreenName = pageStatisticsCreator.getCurrentScreenName()
                val from = hybridAnalyticsParams.from
                val authors = event.cardInfo?.item?.articleData?.authors?.joinToString(",") { it.name ?: "" }
                val mediaType = NewsMediaType.ARTICLE.value
                val url = event.cardInfo?.item?.articleData?.url
                // A topic is set only for relative-news clicks that have a level-2 site name, as
                // "level2::headline".
                val topic =
                    if (isFromRelativeNews && hybridAnalyticsParams.level2SiteName != null) {
                        "${hybridAnalyticsParams.level2SiteName}::${event.cardInfo?.item?.articleData?.headline}"
                    } else {
                        null
                    }
                val sceneId = event.cardInfo?.sceneId ?: event.position.sceneId
                val newsArticleDetailPageInfo =
                    HybridAnalyticsParamsInfo(
                        keyWords = keywords,
                        level1SiteName = level1SiteName,
                        level2SiteName = level2SiteName,
                        level3SiteName = sceneTitle,
                        currentScreenName = currentScreenName,
                        topic = topic,
                        from = from,
                        sectionName = sectionName,
                        author = authors,
                        url = url,
                        mediaType = mediaType,
                        position = position,
                        sceneId = sceneId,
                    )
                pushArticleDetail(
                    appNavigator,
                    AppNavRouter.ArticleDetail(
                        articleId = articleId,
                        articleIds = items,
                        hybridAnalyticsParams = newsArticleDetailPageInfo,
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
    fun openNewsArticleList(title: String, linkInfo: LinkInfo) {
        appNavigator?.navigatorTo(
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
        // The card's own author takes priority, and the first article author is the fallback. With
        // neither, nothing is tracked or opened.
        val authorInfo =
            authorClick.cardInfo?.item?.author
                ?: authorClick.cardInfo?.item?.articleData?.authors?.firstOrNull()
                ?: return
        val sectionTitleLinkInfo: LinkInfo? = authorClick.cardInfo?.item?.sectionTitleData?.link

        // The click is tracked before the navigator check, and the email may be null.
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val requestParams =
                AuthorClickParams::class.java.getConstructor().newInstance().apply {
                    put("author_email", authorInfo.email)
                    sectionName = pageStatisticsCreator.getSectionPath(true)
                }
            tracker.trackEvent(AuthorEmailClickEvent.getName(), requestParams)
        }

        appNavigator ?: return
        val newsListPageType = LinkInfoType.Byline.value
        appNavigator.navigatorTo(
            AppNavRouter.AuthorNewsList(
                linkInfo = LinkInfo(
                    linkType = newsListPageType,
                    id = authorInfo.id,
                    name = authorInfo.name,
                    targetId = sectionTitleLinkInfo?.id,
                    type = sectionTitleLinkInfo?.type ?: LinkInfoType.Sitemap.value,
                ),
            )
        )
    }

    /**
     * 处理投票问题链接点击事件
     */
    fun onVoteLinkClick(event: VotePollTitleClick) {
        // Card, vote data, question and question link are all required before anything is opened
        // or tracked.
        val cardInfo = event.cardInfo ?: return
        val voteInfo = cardInfo.item?.voteData ?: return
        val question = voteInfo.item ?: return
        val link = question.link ?: return
        val articleLink = cardInfo.item?.articleData?.url ?: ""

        // 打开投票链接
        tacticalHandler.openUrl(context, link)

        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                VoteTitleLinkClickParams::class.java.getConstructor().newInstance().apply {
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
        val cardInfo = voteClickEvent.cardInfo ?: return
        val voteInfo = cardInfo.item?.voteData ?: return
        val linkUrl = voteInfo.linkUrl ?: return

        tacticalHandler.openUrl(context, linkUrl)

        // The external link is opened before this check, so a vote without a question skips only
        // tracking.
        val question = voteInfo.item ?: return
        val articleLink = cardInfo.item?.articleData?.url ?: ""
        val tracker = analyzeTracker.tracker
        if (tracker != null) {
            val params =
                VoteExtLinkClickParams::class.java.getConstructor().newInstance().apply {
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
        appNavigator ?: return

        // LongImage is the only share option removed from the full list.
        appNavigator.navigatorTo(
            AppNavRouter.ShareTypeChooseDialog(
                shareAction.useDarkTheme,
                ShareTypeChooseDialogArgs(
                    articleId = shareAction.articleId,
                    url = shareAction.shareUrl,
                    title = shareAction.shareTitle,
                    shareContentType = shareAction.shareContentType,
                    shareOptions = ShareOptionType.entries.filter { v -> v != ShareOptionType.LongImage },
                    shareMediaType = shareAction.shareMediaType,
                ),
            ),
        )
    }

    companion object {
        private const val TAG = "g0"
    }
}
