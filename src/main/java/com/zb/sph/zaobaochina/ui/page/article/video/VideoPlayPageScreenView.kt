/*
 * Records one screen view for the video detail page, passing the VideoDetail type name, the fixed
 * name "VideoPlayPage" and the tracker's cached screen name fetched with true.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import app.analytics5.AnalyticsTracker
import com.zb.sph.zaobaochina.core.analytic.tracking.extras.ScreenView
import app.analytics3.StatisticsTracker

class VideoPlayPageScreenView(
    private val analyzeTracker: AnalyticsTracker,
    private val pageStatisticsCreator: StatisticsTracker
) {
    fun run() {
        analyzeTracker.recordScreenView(
            ScreenView.VideoDetail.getTypeName(),
            "VideoPlayPage",
            pageStatisticsCreator.getCachedScreenName(true)
        )
    }
}
