/*
 * Collects a snapshot flow built from the web view state and hands each value to a
 * WebViewLoadCollector for wv.
 */
package com.sg.selsadex.core.ui.widget.compose

import android.webkit.WebView
import androidx.compose.runtime.snapshotFlow
import coil3.u_2

private suspend fun ZBWebViewCollectLoads(
    state: WebViewState,
    wv: WebView,
) {
    snapshotFlow(u_2(state, 11))
        .collect(WebViewLoadCollector(wv))
}
