/*
 * Keeps one WebView alive between calls. The first call builds and configures it, and later calls
 * detach that same instance and return it so a new parent can attach it. A JavaScript bridge named
 * _android gets this view model, and an integer state starting at zero is exposed for the
 * container height. releaseWebView tears the view down and drops the reference. It also runs when
 * the view model is cleared, so a later call builds a new view.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils
import com.zb.sph.zaobaochina.utils.view.removeFromParent

class WebBrowserViewModel(
    private val context: Context,
) : SsidViewModel() {

    private var webView: WebView? = null

    private val proxyContainerHeight = mutableIntStateOf(0)

    fun getOrCreateWebView(): WebView {
        val exist = webView
        // The reused view is detached from its old parent first, because an Android view may have
        // only one parent and adding it elsewhere would throw.
        if (exist != null) {
            exist.removeFromParent()
            return exist
        }
        val newWebView = WebView(context).apply {
            contentDescription = "webview_browser"
            // Settings are skipped in layout preview, where isInEditMode is true.
            if (!isInEditMode) {
                settings.apply {
                    javaScriptEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isHorizontalScrollBarEnabled = false
            setScrollBarSize(0)
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            ViewCompat.setNestedScrollingEnabled(this, false)
            setBackgroundColor(Color.Transparent.toArgb())
            addJavascriptInterface(BodySizeBridge(this@WebBrowserViewModel), "_android")
        }
        webView = newWebView
        return newWebView
    }

    fun getProxyContainerHeight(): androidx.compose.runtime.MutableIntState {
        return proxyContainerHeight
    }

    fun releaseWebView() {
        webView?.let { with(WebViewLifecycleUtils) { it.release() } }
        webView = null
    }

    fun reload() {
        webView?.reload()
    }

    override fun onCleared() {
        releaseWebView()
        super.onCleared()
    }
}
