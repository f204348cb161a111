/*
 * Restores a web view to a saved vertical offset: it waits for the view to reach the top, sets the
 * offset on the main thread, then checks the result.
 */
package com.sg.selsadex.ui.common.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ScrollRestoreTask(
    private val webView: WebPageWebView,
    private val helper: WebViewScrollHelper,
) {
    suspend fun run() {
        // 最多等待 10 次，每次 100 毫秒
        var waitCount = 0
        val maxWaitCount = 10
        // Waits at most 10 × 100 ms, about one second, and exits at once if scrollY is already 0.
        while (webView.scrollY != 0 && waitCount < maxWaitCount) {
            waitCount++
            delay(100)
        }

        if (webView.scrollY != helper.savedScrollY) {
            withContext(Dispatchers.Main) {
                webView.scrollY = helper.savedScrollY
                withContext(Dispatchers.Default) {
                    delay(100)
                    // After 100 ms, a mismatch calls helper.restoreScroll() and a match reports
                    // onScrollRestored().
                    if (webView.scrollY != helper.savedScrollY) {
                        helper.restoreScroll()
                    } else {
                        helper.onScrollRestored()
                    }
                }
            }
        }
    }
}
