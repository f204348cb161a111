/*
 * Builds StatisticsEvent objects through the injected StatisticsTracker and sends them to Firebase
 * Analytics. Every path goes through trackEvent, which drops the event unless privacy consent is
 * granted, stamps the current theme and logs failures instead of throwing them. Screen views are
 * also passed to AnalyticsTracker, using values read back from the event bundle. Most methods give
 * the built event to a caller callback before it is sent, so callers can add parameters.
 * initialize() switches Firebase collection on.
 */
package app.analytics2

import android.content.Context
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.statistics.ScreenViewForObject
import com.zb.sph.zaobaochina.core.analytic.statistics.Theme
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import app.analytics.AppStatisticsTracker
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import logging.AppLogger
import com.zb.sph.zaobaochina.utils.json.toJson

class StatisticsTrackerImpl(
    private val context: Context,
    private val appConfig: AppGlobalConfig,
    private val pageStatisticsCreator: StatisticsTracker,
    private val analyzeTracker: AnalyticsTracker,
    private val uiDisplayController: UiThemeModeController,
) : AppStatisticsTracker {
    companion object {
        private const val TAG = "e"
        /**
         * Returns null instead of throwing when FirebaseAnalytics.getInstance fails, and logs the
         * error under TAG.
         */
        private fun getFirebaseAnalytics(tracker: StatisticsTrackerImpl): FirebaseAnalytics? {
            return try {
                FirebaseAnalytics.getInstance(tracker.context)
            } catch (e: Exception) {
                AppLogger.error(
                    TAG,
                    "FirebaseAnalytics.getInstance err: $e"
                )
                null
            }
        }
    }

    /**
     * The lookup runs on first use, by initialize() or trackEvent. lazy also caches a null result,
     * so after a failed lookup later events are dropped without another attempt.
     */
    private val firebaseAnalytics by lazy { getFirebaseAnalytics(this) }

    /**
     * 启动
     */
    override fun initialize() {
        try {
            firebaseAnalytics?.setAnalyticsCollectionEnabled(true)
        } catch (th: Throwable) {
            AppLogger.error(
                TAG,
                "initialize err: $th"
            )
        }
    }

    /**
     * Sends the event to Firebase Analytics, only once the privacy policy has been granted.
     *
     * @param type
     * @param data
     */
    fun trackEvent(type: AnalyticType, data: StatisticsEvent) {
        // The try covers the consent check, the theme lookup and the bundling. Any Throwable is
        // logged and the event is lost; the caller does not crash.
        try {
            // Returning here leaves the event untouched when consent is missing. The callers'
            // callbacks have already run by this point.
            if (!appConfig.isPrivacyPolicyGranted) {
                return
            }
            // This changes the passed event itself, so the theme reflects the dark-theme state at
            // send time, not at build time.
            data.theme = if (uiDisplayController.getUseDarkTheme().value) Theme.DARK else Theme.LIGHT
            val analytics = firebaseAnalytics
            analytics?.logEvent(type.value, data.toBundle())
        } catch (th: Throwable) {
            AppLogger.error(
                TAG,
                "send err: $th"
            )
        }
    }

    /**
     * The action parameter is set after the status event is built: repeat = true gives
     * "apiRepeat", and false gives "apiError".
     */
    override fun trackApiError(
        url: String?,
        content: String,
        code: String?,
        repeat: Boolean,
    ) = trackEvent(AnalyticType.APP_ERROR,
        pageStatisticsCreator.createStatusEvent(url, content, code)
            .apply {
                setParam("action", if (repeat) "apiRepeat" else "apiError")
            })

    /**
     * A null param is sent as an empty label. The callback runs through also before trackEvent, so
     * it sees the event even when the consent check later drops it.
     */
    override fun trackBookmarkClick(
        opType: ClickAction,
        param: String?,
        callback: (StatisticsEvent) -> Unit,
    ) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT,
        pageStatisticsCreator.trackCategoryAction(
            ClickCategory.BOOKMARK,
            opType,
            param ?: "",
        ).also(callback)
    )

    override fun trackTextSizeClick(clickLabel: String) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT, pageStatisticsCreator.trackClick(
            ClickCategory.TEXT_SIZE,
            ClickAction.CLICK,
            clickLabel
        )
    )

    override fun trackShareArticleClick(
        clickLabel: String,
        callback: (StatisticsEvent) -> Unit,
    ) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT,
        pageStatisticsCreator.trackCategoryAction(
            ClickCategory.SHARE_ARTICLE,
            ClickAction.CLICK,
            clickLabel,
        ).also(callback)
    )

    /**
     * Same category as trackShareArticleClick, but with ClickAction.Share instead of CLICK.
     */
    override fun trackShareClick(
        param: String,
        callback: (StatisticsEvent) -> Unit,
    ) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT,
        pageStatisticsCreator.trackCategoryAction(
            ClickCategory.SHARE_ARTICLE,
            ClickAction.Share,
            param,
        ).also(callback)
    )

    /**
     * The label joins screen name, page name and param with "::". For example,
     * buildScreenName(true) = "home", pageName = "list" and param = "tech" give
     * "home::list::tech". from is copied from data, or set to null when data is null.
     */
    override fun trackKeywordClick(
        data: HybridAnalyticsParamsInfo?,
        param: String,
    ) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT,
        pageStatisticsCreator.run {
            trackClick(
                ClickCategory.KEYWORDS,
                ClickAction.CLICK,
                "${buildScreenName(true)}::${pageName}::${param}",
                param,
            )
        }.also { event ->
            event.from = data?.from
        }
    )

    /**
     * Builds an article or listing screen event and sends it. It then mirrors the event to
     * AnalyticsTracker and clears chapter1 on the creator unless retainKeyword is set.
     */
    override fun trackScreenView(
        forObj: ScreenViewForObject,
        param: String?,
        retainKeyword: Boolean,
        callback: (StatisticsEvent) -> Unit,
    ) {
        val event = when (forObj) {
            ScreenViewForObject.ArticleScreenView -> {
                pageStatisticsCreator.createArticleScreen(callback, false).also { event ->
                    if (retainKeyword) {
                        // The creator's stored keyword is copied only when retainKeyword is true
                        // and the keyword is non-empty.
                        pageStatisticsCreator.keyword.takeIf { !it.isNullOrEmpty() }?.let { keyword -> event.setKeyword(keyword) }
                    }
                    // A missing URL and a parse exception both give null, which skips the chapter
                    // step.
                    val uri = try {
                        event.bundle.getString(AnalyticKey.URL.value)?.let { Uri.parse(it) }
                    } catch (_: Exception) {
                        null
                    }
                    if (uri != null) {
                        val paths = uri.pathSegments
                        // The last segment is skipped; segments 0, 1 and 3 become the chapters
                        paths.forEachIndexed { index, value ->
                            if (index != paths.lastIndex) {
                                // Example: /a/b/c/d/e has lastIndex 4, so a, b and d become
                                // chapters 1, 2 and 3, c is never used and e is skipped. For
                                // /news/world/story, only news and world are set.
                                when (index) {
                                    0 -> event.setChapter1(value)
                                    1 -> event.setChapter2(value)
                                    3 -> event.setChapter3(value)
                                }
                            }
                        }
                        AppLogger.info(
                            "StatisticsTrackerImpl",
                            "----> paths = $paths"
                        )
                    }
                }
            }

            else -> {
                // The empty trailing lambda is the creator's own callback. The caller's callback
                // is applied afterwards, through also.
                pageStatisticsCreator.createScreenEvent(
                    NewsMediaType.LISTING,
                    true,
                    retainKeyword,
                ) { }.also(callback)
            }
        }
        trackEvent(AnalyticType.SCREEN_VIEW, event)
        // This is called outside trackEvent, so the consent check does not apply here. extraMap is
        // a JSON object with a single url key, or null when the event has no URL.
        analyzeTracker.recordScreenView(
            screenName = pageStatisticsCreator.getCachedScreenName(true),
            screenId = param,
            refer = pageStatisticsCreator.pageName,
            itemId = event.bundle.getString(AnalyticKey.ARTICLE_ID.value),
            extraMap = event.bundle.getString(AnalyticKey.URL.value)?.let { toJson(mapOf("url" to it)) },
        )
        // This runs after both sends, so the reset only affects events the creator builds later.
        if (!retainKeyword) {
            pageStatisticsCreator.setChapter1("")
        }
    }

    /**
     * setClickLabel("") blanks the label on the built event after trackClick has used clickLabel.
     */
    override fun trackSpeechShare(clickLabel: String) {
        trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            pageStatisticsCreator.trackClick(
                ClickCategory.SPEECH,
                ClickAction.Share,
                clickLabel,
            ).apply { setClickLabel("") }
        )
    }

    /**
     * Same body as trackSpeechAction: a SPEECH-category event with the given action and param.
     */
    override fun trackSpeechEvent(
        action: ClickAction,
        param: String,
        callback: (StatisticsEvent) -> Unit,
    ) =
        trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            pageStatisticsCreator.trackCategoryAction(
                ClickCategory.SPEECH,
                action,
                param,
            ).also(callback)
        )

    override fun trackSpeechAction(
        action: ClickAction,
        param: String,
        callback: (StatisticsEvent) -> Unit,
    ) = trackEvent(
        AnalyticType.CUSTOM_APP_EVENT,
        pageStatisticsCreator.trackCategoryAction(
            ClickCategory.SPEECH,
            action,
            param,
        ).also(callback)
    )

    /**
     * Files the event under ClickCategory.SPEECH whatever clickAction is passed.
     */
    override fun trackClickAction(
        clickAction: ClickAction,
        clickLabel: String,
        callback: (StatisticsEvent) -> Unit,
    ) =
        trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            pageStatisticsCreator.trackCategoryAction(
                ClickCategory.SPEECH,
                clickAction,
                clickLabel,
            )
                .also(callback)
        )

    override fun trackArticleEvent(
        event: AnalyticType,
        articleId: String?,
        displayTitle: String?,
        href: String?,
        isMetered: Boolean,
        keyword: String?,
        keywords: List<*>?,
        topic: String?,
        articleName: String?,
        contentCategory: String?,
        mediaType: String?,
        offset: Long?,
        totalDuration: Long?,
        progress: Int?,
        contentType: NewsMediaType,
        callback: (StatisticsEvent) -> Unit,
    ) {
        // progress is forced to 0 unless the event is VIDEO_PROGRESS. keywords are converted to
        // strings, and null items stay null.
        trackEvent(
            event,
            pageStatisticsCreator.configure(
                articleId,
                displayTitle,
                href,
                isMetered,
                keyword,
                keywords?.map { it?.toString() },
                topic,
                articleName,
                contentCategory,
                mediaType,
                offset,
                totalDuration,
                if (event != AnalyticType.VIDEO_PROGRESS) 0 else progress,
                contentType
            ).also(callback)
        )
    }

    override fun trackHybridEvent(hybridAnalyticsParamsInfo: HybridAnalyticsParamsInfo) {
        // A non-null clickAction sends the hybrid payload as a custom event; otherwise it is sent
        // as a screen view.
        trackEvent(
            if (hybridAnalyticsParamsInfo.clickAction != null) AnalyticType.CUSTOM_APP_EVENT else AnalyticType.SCREEN_VIEW,
            pageStatisticsCreator.createFromHybridInfo(hybridAnalyticsParamsInfo)
        )
    }
}
