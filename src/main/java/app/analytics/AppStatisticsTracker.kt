/*
 * Declares the statistics calls the app makes: setup, API errors, clicks, shares, keywords, screen
 * views, speech, articles and hybrid pages. Eight of the tracking calls take a callback typed to
 * take a StatisticsEvent. The API error, text size, keyword, speech share and hybrid calls take
 * none.
 */
package app.analytics

import app.analytics3.StatisticsEvent
import com.zb.sph.zaobaochina.core.analytic.statistics.ScreenViewForObject
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

/**
 * The app's statistics (Firebase) events; StatisticsTrackerImpl sends them.
 */
interface AppStatisticsTracker {
    fun initialize()

    /**
     * url and code are nullable and content is not; repeat is a plain flag chosen by the caller.
     */
    fun trackApiError(url: String?, content: String, code: String?, repeat: Boolean)

    /**
     * param is nullable here, unlike in the share and speech calls, where it is required.
     */
    fun trackBookmarkClick(opType: ClickAction, param: String?, callback: (StatisticsEvent) -> Unit)

    fun trackTextSizeClick(clickLabel: String)

    fun trackShareArticleClick(clickLabel: String, callback: (StatisticsEvent) -> Unit)

    fun trackShareClick(param: String, callback: (StatisticsEvent) -> Unit)

    fun trackKeywordClick(data: HybridAnalyticsParamsInfo?, param: String)

    /**
     * param may be null; whether the keyword is kept is decided by the caller through
     * retainKeyword.
     */
    fun trackScreenView(
        forObj: ScreenViewForObject,
        param: String?,
        retainKeyword: Boolean,
        callback: (StatisticsEvent) -> Unit,
    )

    fun trackSpeechShare(clickLabel: String)

    fun trackSpeechEvent(action: ClickAction, param: String, callback: (StatisticsEvent) -> Unit)

    fun trackSpeechAction(action: ClickAction, param: String, callback: (StatisticsEvent) -> Unit)

    fun trackClickAction(clickAction: ClickAction, clickLabel: String, callback: (StatisticsEvent) -> Unit)

    /**
     * Only event, isMetered, contentType and callback are non-null; every other field, including
     * offset, totalDuration and progress, may be left null.
     */
    fun trackArticleEvent(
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
    )

    /**
     * Takes the whole HybridAnalyticsParamsInfo and returns no event to the caller.
     */
    fun trackHybridEvent(hybridAnalyticsParamsInfo: HybridAnalyticsParamsInfo)
}
