/*
 * Records a video-detail screen view, using the cached screen name from the page statistics
 * tracker as the referrer.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import app.analytics5.AnalyticsTracker
import com.zb.sph.zaobaochina.core.analytic.tracking.extras.ScreenView
import app.analytics3.StatisticsTracker

internal suspend fun trackVideoDetailScreen(
    analyticsTracker: AnalyticsTracker,
    pageStatisticsCreator: StatisticsTracker
) {
    val otherName =
        pageStatisticsCreator.getCachedScreenName(true)
    // screenId is a fixed string, so every call reports the same id.
    analyticsTracker.recordScreenView(
        screenName = ScreenView.VideoDetail.getTypeName(),
        screenId = "BrightCovePlayerPage",
        refer = otherName
    )
}
