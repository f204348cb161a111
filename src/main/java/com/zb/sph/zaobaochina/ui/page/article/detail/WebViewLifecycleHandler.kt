/*
 * Lifecycle callbacks for the article WebView, built around a WebJsBridge. Kind 0 takes a WebView,
 * pauses every video through the bridge, then detaches the view from its parent. Any other kind
 * takes a resume/pause effect scope and returns the result of VideoPauseEffect for that scope and
 * bridge.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import com.zb.sph.zaobaochina.utils.view.removeFromParent

internal class WebViewLifecycleHandler(
    private val handler: WebJsBridge,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(input: Any): Any = when (kind) {
        0 -> {
            val view = input as WebView
            // Videos are paused through the bridge before the view is removed from its parent.
            handler.pauseAllBrightCoveVideos()
            view.removeFromParent()
            Unit
        }

        else -> {
            val scope = input as LifecycleResumePauseEffectScope
            VideoPauseEffect(scope, handler)
        }
    }
}
