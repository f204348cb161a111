/*
 * Scrolls the poll area into view once each time the shared flag asks for it. The flag is cleared
 * first, then the code waits three frames and 150 ms before asking the requester to bring its
 * element into view.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import logging.AppLogger as DebugLogger
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import logging.AppLogger
import kotlin.time.Duration.Companion.milliseconds

suspend fun bottomDataListScrollIntoView(
    shouldScrollPollIntoView: MutableState<Boolean>,
    pollBringIntoViewRequester: BringIntoViewRequester
) {
    // 直接返回, 无需处理
    if (!shouldScrollPollIntoView.value) {
        return
    }
    // Clearing the flag before the waits means a call made during them returns at once, so one
    // request gives one scroll.
    shouldScrollPollIntoView.value = false
    // 等待3帧
    repeat(3) {
        awaitFrame()
    }

    // 微小延迟
    delay(150.milliseconds)
    // A failed scroll is logged through both logger calls and not rethrown, so the caller goes on
    // normally.
    try {
        pollBringIntoViewRequester.bringIntoView()
    } catch (err: Throwable) {
        DebugLogger.log("ArticleDetailPage(滚动到投票区域失败): $err ")
        AppLogger.error("ArticleDetailPage", "滚动到投票区域失败", err)
    }
}
