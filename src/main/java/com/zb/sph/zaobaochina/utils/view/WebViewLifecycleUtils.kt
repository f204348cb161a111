/*
 * Configures, fills and tears down WebView instances. applyWebSettings takes the default font size
 * from the Label3 standard typography, applies a fixed baseline of settings and then runs the
 * caller's block, so the caller can override any of them. loadWebContent picks by content type
 * whether to load a URL or render an HTML string. release stops loading, removes two named
 * JavaScript bridges, blanks and clears the page, destroys ad views found among the children,
 * detaches the view and finally destroys it.
 */
package com.zb.sph.zaobaochina.utils.view

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.children
import logging.AppLogger
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.app.manager.AppAdvertManager
import com.zb.sph.zaobaochina.data.web.WebContentType

object WebViewLifecycleUtils {

    private const val TAG = "WebViewUtils"

    fun applyWebSettings(
        webView: WebView,
        block: WebSettings.() -> Unit
    ) {
        // Resolved from the context on each call, so the default font follows the current
        // typography. The numeric value is truncated to Int, e.g. 15.7 becomes 15.
        val fontSize = TypographyResolver.resolve(
            webView.context,
            TypographyType.Label3,
            TypographyScaleType.Standard
        ).fontSize.value.toInt()
        with(webView.settings) {
            // The zoom calls are wrapped so a failure here is only logged, and the finally block
            // still applies the rest of the baseline.
            try {
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            } finally {
                useWideViewPort = true
                javaScriptEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                // The deprecated database flag is set only up to API 34 (UPSIDE_DOWN_CAKE).
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    @Suppress("DEPRECATION")
                    databaseEnabled = true
                }
                domStorageEnabled = true
                minimumFontSize = 8
                minimumLogicalFontSize = 8
                // The regular default size and the fixed-width default size both take the resolved
                // typography size.
                defaultFontSize = fontSize
                defaultFixedFontSize = fontSize
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // Runs last and outside the try, so caller settings win over the baseline, and an
            // exception thrown by the block reaches the caller.
            block()
        }
    }

    fun WebView.loadWebContent(content: WebContentType) {
        // A type that matches neither branch loads nothing.
        when (content.type) {
            WebContentType.TYPE_URL -> {
                AppLogger.info(
                    "Webview:[loadWebContent]",
                    "\uD83D\uDEDC\u6B63\u5728\u4F7F\u7528WebPage\u6253\u5F00\u7F51\u9875" + "\uFF1A" + content.content
                )
                // A null URL falls back to about:blank instead of leaving the old page showing.
                this.loadUrl(content.content ?: "about:blank")
            }

            WebContentType.TYPE_HTML_TEXT -> {
                AppLogger.info("Webview:[loadWebContent]", "\uD83D\uDEDC\u6B63\u5728\u4F7F\u7528WebPage\u6E32\u67D3\u7F51\u9875Html\u5B57\u7B26\u4E32")
                // No base URL or history URL is passed, so relative links in the HTML have no
                // base, and a null body renders an empty page.
                this.loadDataWithBaseURL(
                    null,
                    content.content ?: "",
                    "text/html; encoding=utf-8",
                    null,
                    null
                )

            }
        }
    }

    fun WebView.release() {
        // The outer runCatching logs a failure of the unguarded steps (blanking, clearing,
        // destroy) as an error. The inner runCatching blocks let optional steps fail without
        // stopping the rest.
        kotlin.runCatching {
            kotlin.runCatching {
                this.stopLoading()
            }
            runCatching {
                // Both bridge names are removed in one guarded block, so a failure is logged as a
                // warning and teardown continues.
                listOf("_zbnative", "android").forEach {
                    this.removeJavascriptInterface(it)
                }
            }.onFailure { exception ->
                AppLogger.warn(TAG, "删除JavascriptInterface时发生异常：" + exception)
            }
            this.loadUrl("about:blank")
            this.clearHistory()
            @Suppress("DEPRECATION")
            this.clearFormData()
            this.clearCache(true)
            kotlin.runCatching {
                // Only direct children are checked. Each child that resolves to an AdManagerAdView
                // has that ad destroyed first and then detached.
                this.children.forEach { view ->
                    val adView: AdManagerAdView? = with(AppAdvertManager) { view.findAdManagerAdView() }
                    adView?.destroy()
                    if(adView != null) {
                        adView.removeFromParent()
                    }
                }
            }.onFailure { exception ->
                AppLogger.warn(TAG, "释放广告资源时发生异常：" + exception)
            }
            kotlin.runCatching {
                this.removeAllViews()
            }
            // Detaching is guarded so that a missing or failing parent does not skip the final
            // destroy.
            kotlin.runCatching {
                this.removeFromParent()
            }
            // Destroy runs after the view has been detached in this pass.
            this.destroy()
        }.onFailure { exception ->
            AppLogger.error("WebViewUtils[release]", exception)
        }
    }

}
