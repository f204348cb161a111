/*
 * Returns a web page to its saved scroll offset once the page has settled. The loop checks every
 * 100 ms until the WebView exists at scrollY 0, or until ten retries have passed. It then sets the
 * saved offset on the main thread, unless the view is already there. A second step waits 100 ms,
 * then reports success or asks the chrome client to restore again.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun restoreScrollYLoop(
    webPageViewModel: WebPageViewModel,
    chromeClient: WebPageChromeClient
) {
    // 重试次数配置
    val maxRetry = 10      // 最大尝试 10 次
    var count = 0

    // 循环重试，直到 ScrollY 归零或达到最大次数
    while (true) {
        val webView = webPageViewModel.webView
        val isValid = webView != null && webView.scrollY == 0
        // Once the retries run out, the restore still goes ahead, even if the WebView is null or
        // already scrolled.
        if (isValid || count >= maxRetry) {
            // 已处于目标位置则无需恢复
            val view = webPageViewModel.webView
            if (view != null && view.scrollY == chromeClient.lastScrollY) {
                break
            }

            // 恢复滚动位置需要在主线程进行
            withContext(Dispatchers.Main) {
                restoreScrollYFirstAttempt(
                    webPageViewModel = webPageViewModel,
                    chromeClient = chromeClient
                )
            }
            break
        }

        count++
        delay(100.milliseconds)
    }
}

/**
 *  恢复滚动位置，100 毫秒后校验是否生效
 */
private suspend fun restoreScrollYFirstAttempt(
    webPageViewModel: WebPageViewModel,
    chromeClient: WebPageChromeClient
)
{
    // 恢复滚动位置
    webPageViewModel.webView?.scrollY = chromeClient.lastScrollY

    // 100 毫秒后校验恢复结果
    withContext(Dispatchers.Default) {
        delay(100.milliseconds)
        val webView = webPageViewModel.webView
        if (webView != null && webView.scrollY == chromeClient.lastScrollY) {
            // A match means the offset held, so the chrome client is told the restore is finished.
            chromeClient.onScrollYRestored()
        } else {
            // 未生效则再次恢复
            chromeClient.restoreScrollPosition()
        }
    }
}
