/*
 * A DisposableEffect body for the article WebView. When the current WebView is an
 * EmbeddedArticlePagerWebView, it routes the touch, horizontal scroll and scroll-end callbacks to
 * lambdas held in State objects. Cleanup is then handed to WebViewCleanupEffect. Each callback
 * reads its State's value when it fires, so the caller's latest lambda is used without re-running
 * the effect.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.core.ui.widget.pager.EmbeddedArticlePagerWebView
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection

/**
 * WebViewTouchEffect
 *
 * WebView 触摸事件处理
 */
class WebViewTouchEffect(
    private val webViewState: MutableState<WebView?>,
    private val touchActive: State<(Boolean) -> Unit>,
    private val horizontalScroll: State<(Float) -> Unit>,
    private val horizontalScrollEnd: State<(UserIntentScrollDirection) -> Unit>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(self: DisposableEffectScope): DisposableEffectResult {
        // Read once when the effect runs. If webViewState changes later, the new view gets no
        // callbacks until the effect runs again.
        val webView = webViewState.value
        // A null or plain WebView gets no callbacks, but a cleanup result is still returned.
        if (webView is EmbeddedArticlePagerWebView) {
            // 设置触摸状态回调
            webView.onTouchActiveChange = { active ->
                touchActive.value(active)
            }
            // 设置水平滚动回调
            webView.onHorizontalPagerScroll = { scroll ->
                horizontalScroll.value(scroll)
            }
            // 设置水平滚动结束回调
            webView.onHorizontalPagerScrollEnd = { end ->
                horizontalScrollEnd.value(end)
            }
        }
        // Disposal gets the state holder rather than the captured view.
        return WebViewCleanupEffect(webViewState)
    }
}
