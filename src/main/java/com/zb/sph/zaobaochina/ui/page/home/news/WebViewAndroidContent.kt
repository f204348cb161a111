package com.zb.sph.zaobaochina.ui.page.home.news

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView
import com.sg.selsadex.zb.common.compose.withTestTag

@Composable
internal fun WebViewAndroidContent(
    webView: WebView,
) {
    // The factory hands back the given WebView rather than creating one, so the same instance is
    // kept.
    AndroidView(
        modifier = Modifier
            .withTestTag("web_browser")
            .fillMaxSize()
            .clip(RectangleShape),
        factory = { context ->
            webView
        },
    )
}
