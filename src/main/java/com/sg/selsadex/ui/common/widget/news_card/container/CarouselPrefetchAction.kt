/*
 * Prepares the video of the page after the current one. Items that are not news cards, or that
 * have no video id, are skipped.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import com.sg.selsadex.utils.io.video.VideoPlayerUtils
import com.sg.elrenix.model.NewsCardInfo

class CarouselPrefetchAction(
    private val pagerState: PagerState,
    private val dataSource: List<Any>,
    private val realItemCount: Int,
) {
    operator fun invoke() {
        val nextPage = pagerState.currentPage + 1
        // The next index wraps onto the real items; with 4 real items and current page 7, page 8
        // maps to item 0.
        val item = dataSource[nextPage % realItemCount]
        val videoInfo = (item as? NewsCardInfo)?.item?.videoData
        videoInfo?.id?.let { hash ->
            VideoPlayerUtils.prepareVideo(hash, false) {}
        }
    }
}
