/*
 * Drives sticker-list auto-scroll until the coroutine is cancelled. Each round waits the interval.
 * While playing with a non-empty list, it then bumps currentIndex and animates to it, snapping
 * back to item 0 once the index reaches realCount.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToItem
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun autoScrollStickers(
    pageAutoScrollMs: Long,
    realCount: Int,
    displayList: List<NewsCardInfo>,
    listState: LazyListState,
    isPlaying: State<Boolean>,
    currentIndex: MutableIntState
) {
    while (coroutineContext.isActive) {
        if (pageAutoScrollMs <= 0L || realCount <= 1) return

        // A failure in one round is swallowed so the loop keeps running
        runCatching {
            if (isPlaying.value && displayList.isNotEmpty()) {
                delay(pageAutoScrollMs.milliseconds)
                currentIndex.intValue++
                listState.safeAnimateScrollToItem(currentIndex.intValue, caller = "NewsStickerCardView")
                // Past the last real item: jump back to the start
                if (currentIndex.intValue == realCount) {
                    listState.safeScrollToItem(0, caller = "NewsStickerCardView")
                    currentIndex.intValue = 0
                }
            } else {
                delay(pageAutoScrollMs.milliseconds)
            }
        }
    }
}
