package com.zb.sph.zaobaochina.ui.page.home.news

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView
import com.sg.selsadex.zb.common.compose.withTestTag
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState

@Composable
private fun WebViewAndroidContent(
    webView: WebView,
    uiState: State<WebUiState>,
    loadState: State<NewsLoadingState>
) {
    // The factory hands back the given WebView rather than creating one, so the same instance is
    // kept. The update block reapplies uiState and loadState on each recomposition.
    AndroidView(
        modifier = Modifier
            .withTestTag("web_browser")
            .fillMaxSize()
            .clip(RectangleShape),
        factory = { context ->
            webView
        },
        update = {
            refreshWebUiState(it, uiState, loadState)
        }
    )
}
