/*
 * Runs a loop that, while scope is active, waits pageAutoScrollMs and then advances the shared
 * currentIndex and scrolls listState to it, but only while isPlaying is true. When the index
 * reaches the last keyword it is reset to 1, or 0 for a single keyword, with an animated scroll.
 * The same isPlaying and currentIndex state types are also changed by the restart and sync
 * functions in this package.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToItem
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLogger
import kotlin.time.Duration.Companion.milliseconds

private suspend fun autoScrollHotKeywords(
    scope: CoroutineScope,
    pageAutoScrollMs: Long,
    hotKeywords: List<NewsSearchKeywordsInfo>,
    listState: LazyListState,
    isPlaying: MutableState<Boolean>,
    currentIndex: MutableIntState
) {
    // 每轮重新检查前置条件；单轮出现异常时只记录日志，循环继续
    while (scope.isActive) {
        // A non-positive interval ends the function on the first pass instead of spinning with no
        // delay.
        if (pageAutoScrollMs <= 0) {
            return
        }
        try {
            delay(pageAutoScrollMs.milliseconds)
            // 仅在播放中且数据集非空时推进
            if (isPlaying.value && hotKeywords.isNotEmpty()) {
                // Modulo wrap: with 5 keywords, index 3 becomes 4, and index 4 would become 0.
                currentIndex.intValue = (currentIndex.intValue + 1) % hotKeywords.size
                if (currentIndex.intValue < hotKeywords.size) {
                    listState.safeScrollToItem(
                        currentIndex.intValue,
                        caller = "AppTopBar::hotKeywords::3"
                    )
                    // 到达列表末尾时回到索引 1（仅有一项时为 0）
                    if (currentIndex.intValue == hotKeywords.lastIndex) {
                        // With 5 keywords the index runs 1, 2, 3, 4, and then at 4 it jumps
                        // straight back to 1, so the last item is only passed through briefly.
                        val targetIndex = if (hotKeywords.size > 1) 1 else 0
                        currentIndex.intValue = targetIndex
                        listState.safeAnimateScrollToItem(
                            index = targetIndex,
                            caller = "AppTopBar::hotKeywords::4"
                        )
                    }
                }
            }
        } catch (throwable: Throwable) {
            // The catch also covers delay, so a cancellation thrown there is logged too; the loop
            // then continues only while scope.isActive stays true.
            AppLogger.error("AppTopBar", " AppTopBar\u641c\u7d22\u6846\u52a8\u753b\u5207\u6362 $throwable")
        }
    }
}
