/*
 * Effect that, when a release is planned, waits 400 ms and then has the view model release its
 * WebView.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private class ReleaseWebViewEffect(
    private val viewModel: WebPageViewModel,
    private val planToReleaseWebView: MutableState<Boolean>,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read once at launch. If the effect is cancelled during the delay,
        // releaseWebView is not called.
        if (planToReleaseWebView.value) {
            delay(duration = 400.milliseconds)
            viewModel.releaseWebView()
        }
    }
}
