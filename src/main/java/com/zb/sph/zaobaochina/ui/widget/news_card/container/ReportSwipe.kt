/*
 * Turns page changes into onSwipe calls, but only for moves that follow a user drag. Page changes
 * made while no drag was ever recorded, such as auto-scroll moves, are not reported.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection

internal suspend fun reportSwipe(
    pageIndex: Int,
    scrollable: Boolean,
    realItemCount: Int,
    dataSource: List<Any>,
    onSwipe: (NewsCardInfo, ScrollDirection, Int) -> Unit,
    isUserScrolling: State<Boolean>,
    isUserScrollRecord: MutableState<Boolean>,
    oldPage: MutableIntState,
    scrollDirection: MutableState<ScrollDirection>,
) {
    if (isUserScrolling.value) {
        // 记录手动滚动
        isUserScrollRecord.value = true
    } else {
        if (isUserScrollRecord.value && (oldPage.intValue != pageIndex)) {
            // 监听滑动变化，判断是否在手动滑动后
            isUserScrollRecord.value = false
            // The direction comes from comparing with the previous page: oldPage 6 and pageIndex 5
            // give Backward.
            scrollDirection.value = if (oldPage.intValue > pageIndex) ScrollDirection.Backward else ScrollDirection.Forward
            val currentPage = if (scrollable) pageIndex % realItemCount else pageIndex
            (dataSource.getOrNull(currentPage) as? NewsCardInfo)?.apply {
                // The position sent to onSwipe is 1-based, so item index 0 is reported as 1.
                onSwipe(this, scrollDirection.value, currentPage + 1)
            }
        }
    }
    // This runs on every call, so oldPage always holds the page from the previous call.
    oldPage.intValue = pageIndex
}
