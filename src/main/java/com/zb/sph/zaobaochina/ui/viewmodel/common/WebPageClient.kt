/*
 * Handles WebView navigation events for a web page screen and feeds them into WebPageViewModel:
 * back and forward availability, load error type, screen orientation, and theme styling once a
 * page has finished. Error callbacks map WebView and HTTP failures to None, Network or Server, and
 * each new main-frame navigation clears the error first. Orientation follows a landscape query in
 * each URL, unless the page was opened with one; in that case isForceLandscape turns off all
 * per-URL switching. Back navigation and links to in-app web pages go to the app navigator through
 * the tactical handler.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import android.app.Activity
import android.content.res.Configuration
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.AppLogger
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.CyletorWebViewClient
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import app.links.AppLinks
import app.browser.WebViewJsHelper

class WebPageClient(
    private val webPageViewModel: WebPageViewModel,
    private val activity: Activity,
    private val onChangeScreenOrientation: (Int) -> Unit,
    private val onPageLoadFinished: (WebView?, String?) -> Unit,
    webChromeCallback: WebChromeCallback
) : CyletorWebViewClient(activity, webChromeCallback, false) {
    // 是否强制横屏
    private val isForceLandscape by lazy {
        // Evaluated once, from the parameters the page was opened with; only URL content is
        // checked.
        webPageViewModel.webParams.type == WebContentType.TYPE_URL &&
            WebViewUtils.hasLandscapeOrientationQuery(webPageViewModel.webParams.content)
    }

    override val jumpToAnotherWebPage = webPageViewModel.webParams.isOpenALinkOuter

    override fun getTacticalHandler(): TacticalHandler {
        return super.getTacticalHandler().apply {
            // Both actions do nothing while appNavigator is null. Each internal URL opens as a new
            // web page route rather than loading in this WebView.
            setOnBackToPreviousPage { webPageViewModel.appNavigator?.let { AppNavStackOps.popAndEnsureHome(it) } }
            // 处理跳转内部web网页
            onInternalOpenWebUrl = { url, _ ->
                webPageViewModel.appNavigator?.pushRoute(AppNavRouter.WebPage(WebContentType.Url(url)))
            }
        }
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)

        // Runs on every history change so the back and forward controls follow the WebView's own
        // history.
        webPageViewModel.updateWebUiState(WebNavigationStateUpdater(view.canGoBack(), view.canGoForward()))

        if (!isForceLandscape) {
            // Unlike the load callbacks, a URL without the query switches the screen back to
            // portrait here.
            if (WebViewUtils.hasLandscapeOrientationQuery(url)) {
                onChangeScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
            } else {
                onChangeScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
            }
        }
    }

    // 网页加载完成
    override fun onPageFinished(view: WebView?, url: String?) {
        // 是否横屏
        if (!isForceLandscape) {
            // Only switches to landscape, never back; darkening is turned off for those pages
            // before the turn.
            if (WebViewUtils.hasLandscapeOrientationQuery(url)) {
                if (view != null) {
                    WebViewUtils.setAlgorithmicDarkening(view, false)
                }
                onChangeScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
            }
        }

        super.onPageFinished(view, url)

        // The policy check and the theme colours both use the title parameter, not the loaded URL.
        if (AppLinks.isPolicyLink(activity, webPageViewModel.webParams.title) && view != null) {
            WebViewJsHelper.disableContentSelection(view)
        }

        if (view != null) {
            WebViewJsHelper.applyThemeColors(
                webView = view,
                url = webPageViewModel.webParams.title,
                useTargetUrlGuard = webPageViewModel.webParams.isFixedTitle,
                isDarkTheme = webPageViewModel.uiThemeModelController.getUseDarkTheme().value
            )
        }

        // Called last, after the base handling and the styling.
        onPageLoadFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        webPageViewModel.setLoadError(
            when {
                // A missing file is not reported as an error; network codes give Network, and all
                // other codes give Server.
                errorCode == WebViewClient.ERROR_FILE_NOT_FOUND -> WebLoadErrorType.None
                NetworkUtils.isNetworkErrorCode(errorCode) -> WebLoadErrorType.Network
                else -> WebLoadErrorType.Server
            }
        )

        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // 专门处理 HTTP 错误响应
        if (request?.isForMainFrame == true) {
            webPageViewModel.setLoadError(when {
                errorResponse?.statusCode == 404 -> WebLoadErrorType.None
                NetworkUtils.isServerError(statusCode = errorResponse?.statusCode) -> WebLoadErrorType.Server
                else -> WebLoadErrorType.Network
            })
        }

        super.onReceivedHttpError(view, request, errorResponse)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This older callback gives no frame information, so every navigation clears the error.
        webPageViewModel.setLoadError(WebLoadErrorType.None)
        return handleUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.isForMainFrame == true) {
            webPageViewModel.setLoadError(WebLoadErrorType.None)
        }

        return handleUrlLoading(view, request)
    }

    /**
     * url must be a WebResourceRequest, a String or null. Either form is turned into a string for
     * the checks, and the original object is passed on to the base handler that takes the same
     * type.
     */
    fun handleUrlLoading(view: WebView?, url: Any?): Boolean {
        val urlString = when {
            url is WebResourceRequest -> url.url.toString()
            else -> url as String?
        }

        // A link to the page already shown is loaded directly and reported as handled, so the base
        // handler never sees it.
        if (!urlString.isNullOrEmpty() && view != null && WebViewUtils.isSamePageUrl(view, urlString)) {
            view.loadUrl(urlString)
            return true
        }

        // 横屏
        if (!isForceLandscape) {
            if (WebViewUtils.hasLandscapeOrientationQuery(urlString)) {
                if (view != null) {
                    WebViewUtils.setAlgorithmicDarkening(view, false)
                }
                onChangeScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
            }
        }

        return when (url) {
            is WebResourceRequest -> super.shouldOverrideUrlLoading(view, url)
            else -> super.shouldOverrideUrlLoading(view, urlString)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // 只处理主框架的错误
        if (request?.isForMainFrame == true) {
            webPageViewModel.setLoadError(
                when {
                    error?.errorCode == WebViewClient.ERROR_FILE_NOT_FOUND -> WebLoadErrorType.None
                    NetworkUtils.isNetworkErrorCode(error?.errorCode) -> WebLoadErrorType.Network
                    else -> WebLoadErrorType.Server
                }
            )
        }

        super.onReceivedError(view, request, error)

        AppLogger.error(
            "WebPage",
            "网页[${request?.url}]加载出错：code=${error?.errorCode},description=${error?.description}"
        )
    }
}
