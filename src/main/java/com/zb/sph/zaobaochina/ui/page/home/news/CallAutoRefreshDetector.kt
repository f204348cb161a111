/*
 * Scrolls the news list back to the top with animation, waits until the list can no longer scroll
 * backward, and only then runs the refresh callback. Any exception is caught and logged, except
 * coroutine cancellation, which is caught silently.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import logging.AppLogger as DebugLogger
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

/**
 * 执行自动下拉刷新
 */
suspend fun callAutoRefreshDetector(
        /**
         * 列表状态
         */
        listState: LazyListState,
        /**
         * 刷新回调
         */
        onCallAutoRefreshData: () -> Unit
) {
    try {
        DebugLogger.log("NewsListRefreshDetector：开始调用自动更新！！")
        // If this scroll throws, the callback below is skipped, because control jumps straight to
        // the catch block.
        listState.safeScrollToItem(
            0,
            0,
            true,
            "NewsListContentView::ContentView::NewsListRefreshDetector"
        )
        // 等待列表回到顶部
        snapshotFlow { listState.canScrollBackward }
            .first { !it }
        // 调用自动更新操作
        onCallAutoRefreshData()
        DebugLogger.log("NewsListRefreshDetector：调用自动更新结束！！")
    } catch (e: Throwable) {
        // 协程取消不记录
        if (e !is CancellationException) {
            DebugLogger.log("NewsListRefreshDetector：调用自动更新时遇到了问题：" + e.message)
        }
    }
}
