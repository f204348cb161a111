/*
 * Releases the view model's WebView after a 400 ms pause, and only when a release has been
 * planned. If the calling coroutine is cancelled during the delay, the release does not happen.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延迟400毫秒后释放WebView资源
 */
internal suspend fun releaseWebViewEffect(
    viewModel: WebBrowserViewModel,
    isPlanToReleaseWebView: MutableState<Boolean>
) {
    if (!isPlanToReleaseWebView.value) return
    delay(400.milliseconds)
    viewModel.releaseWebView()
}
