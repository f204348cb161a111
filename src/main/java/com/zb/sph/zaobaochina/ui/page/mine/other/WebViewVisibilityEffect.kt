/*
 * Waits 500 ms, then makes the WebView visible if its page has finished loading by then. If the
 * page is still loading, the WebView stays hidden for this run.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延迟500毫秒后显示WebView
 */
internal suspend fun webViewVisibilityEffect(
    loadFinished: MutableState<Boolean>,
    webViewVisible: MutableState<Boolean>
) {
    delay(500.milliseconds)
    // 检查WebView加载是否完成
    if (loadFinished.value) {
        if (!webViewVisible.value) {
            webViewVisible.value = true
        }
    }
}
