/*
 * A WebView client for HTML pages. When a page finishes loading, it starts body-size observation,
 * adds scroll reporting and notifies the page-size handler. When the renderer dies, it asks the
 * owner to rebuild the WebView.
 */
package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.compose.ui.unit.IntSize
import app.browser.WebViewJsHelper
import com.zb.sph.zaobaochina.app.handler.PageSizeWebViewHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.ZbNativeWebView
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.CyletorWebViewClient
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import logging.AppLogger

internal class HtmlWebViewClient(
    customViewChromeClient: WebChromeCallback?, // the article page passes its CustomViewChromeClient
    private val onRecreateWebView: (() -> Unit)?,
    private val onObserverHtmlBodySize: ((IntSize) -> Unit)?,
    private val webView: WebView,
    private val jsObject: WebJSObject,
    context: Context?,
    isSafeMode: Boolean,
) : CyletorWebViewClient(context!!, customViewChromeClient, isSafeMode) {
    override val jumpToAnotherWebPage: Boolean = true

    override fun onPageFinished(view: WebView?, url: String?) {
        // Body-size observation starts only when a size callback was supplied.
        onObserverHtmlBodySize?.let{ view?.let { w -> WebViewJsHelper.observeBodySize(w) } }
        // 当 webView 是 ZbNativeWebView  才添加
        if(webView is ZbNativeWebView){
            // The injected listener passes scrollY to AndroidScrollInterface.onScroll on every
            // page scroll.
            val js = "(function() {" +
                "  window.addEventListener('scroll', function() {" +
                "    var scrollY = window.scrollY || document.documentElement.scrollTop;" +
                "    if(AndroidScrollInterface.onScroll){" +
                "      AndroidScrollInterface.onScroll(scrollY);" +
                "    }" +
                "  });" +
                "})()"
            webView.evaluateJavascript(js,null)
        }
        ( jsObject.onPageChangeListener as PageSizeWebViewHandler?)?.onPageLoaded(view)
        // The page-size handler is notified before the base class handles the finished load.
        super.onPageFinished(view, url)
    }

    /**
     * Returning true tells the WebView that the renderer loss is handled, so the app process is
     * not killed. That WebView can no longer be used, which is why onRecreateWebView asks the
     * owner for a new one.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        onRecreateWebView?.invoke()
        AppLogger.error(
            ZbNativeWebView.TAG,
            "RenderProcessGoneDetail: $detail"
        )
        return true
    }
}
