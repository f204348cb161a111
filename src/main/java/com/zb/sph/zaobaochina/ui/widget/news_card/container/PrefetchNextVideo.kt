/*
 * Starts preloading the video of the page after the current one, but only when that page is a
 * NewsCardInfo carrying a video id.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.io.video.BrightCoveVideoUtils

internal suspend fun prefetchNextVideo(
    scrollable: Boolean,
    pagerState: PagerState,
    realItemCount: Int,
    dataSource: List<Any>
) {
    val currentPage = pagerState.currentPage
    // When scrollable, the index wraps. For example, realItemCount 4 on page 7 gives 8 % 4 = 0,
    // which is the first real item.
    val nextIndex = if (scrollable) (currentPage.inc()) % realItemCount else currentPage.inc()
    if (!scrollable && nextIndex >= realItemCount) return // 最后一页
    (dataSource.getOrNull(nextIndex) as? NewsCardInfo)?.let {
        it.item?.videoData?.id?.let { videoId ->
            BrightCoveVideoUtils.preloadVideo(videoId, false) { }
        }
    }
}
