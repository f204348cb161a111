/*
 * Handles page-load events for a WebContentViewModel. Navigation requests either reload the
 * WebView in place or open a new web page through the app navigator. Finished pages reveal the
 * WebView, get theme colors and run the load-finished hook. Load failures are sorted into
 * WebLoadErrorType values stored in webErrorType, and each navigation start clears webErrorType to
 * None before routing. The tactical handler's back action runs HomeNavigationAction, and its
 * internal URL opens use the same routing.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import android.app.Activity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.browser.WebViewJsHelper
import app.links.AppLinks
import logging.AppLogger
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.CyletorWebViewClient
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.page.home.news.HomeNavigationAction
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.WebViewUtils

class HomeWebViewClient(
    private val viewModel: WebContentViewModel,
    private val activity: Activity,
    onWebViewCallback: WebChromeCallback,
) : CyletorWebViewClient(
    activity = activity,
    chromeCallback = onWebViewCallback,
    impactForOtherResourceLoadError = false,
) {

    // Read once when the client is created
    override val jumpToAnotherWebPage: Boolean = viewModel.webParams.isOpenALinkOuter

    /**
     * Extends the parent's handler rather than replacing it. It adds a back-page action and routes
     * internal URL opens through loadUrlOrOpenPage on the view model's WebView. The second lambda
     * argument is ignored.
     */
    override fun getTacticalHandler(): TacticalHandler {
        return super.getTacticalHandler().apply {
            this.setOnBackToPreviousPage {
                HomeNavigationAction(this@HomeWebViewClient.viewModel, 2).invoke()
            }
            this.onInternalOpenWebUrl = { url, _ ->
                this@HomeWebViewClient.loadUrlOrOpenPage(this@HomeWebViewClient.viewModel.webView, url)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Checks before writing, so the flag changes only once, on the first finished page.
        if (!viewModel.webViewVisible.value) viewModel.webViewVisible.value = true

        // When AppLinks.isPolicyLink matches webParams.title, text selection is turned off in the
        // page.
        if (AppLinks.isPolicyLink(activity, viewModel.webParams.title)) {
            view?.let { WebViewJsHelper.disableContentSelection(it) }
        }

        if (view != null) {
            WebViewJsHelper.applyThemeColors(
                webView = view,
                url = viewModel.webParams.title,
                useTargetUrlGuard = viewModel.webParams.isFixedTitle,
                isDarkTheme = viewModel.uiThemeModelController.getUseDarkTheme().value,
            )
        }

        viewModel.onPageLoadFinished.invoke(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // This older callback covers every frame. File-not-found counts as no error, network codes
        // count as Network, and anything else counts as Server.
        viewModel.webErrorType.value = when {
            errorCode == WebViewClient.ERROR_FILE_NOT_FOUND -> WebLoadErrorType.None
            NetworkUtils.isNetworkErrorCode(errorCode) -> WebLoadErrorType.Network
            else -> WebLoadErrorType.Server
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        // Only main-frame HTTP errors change state. A 404 maps to None, server-error statuses map
        // to Server, and any other status maps to Network.
        if (request?.isForMainFrame == true) {
            viewModel.webErrorType.value = when {
                errorResponse?.statusCode == 404 -> WebLoadErrorType.None
                NetworkUtils.isServerError(statusCode = errorResponse?.statusCode) -> WebLoadErrorType.Server
                else -> WebLoadErrorType.Network
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        viewModel.webErrorType.value = WebLoadErrorType.None
        this.loadUrlOrOpenPage(view, url)
        return true
    }

    /**
     * Accepts either a WebResourceRequest or a URL string. A non-empty URL that
     * WebViewUtils.isSamePageUrl accepts is loaded in this WebView. Anything else, including a
     * null view or an empty URL, is opened as a new WebPage route. Nothing happens when
     * appNavigator is null.
     */
    fun loadUrlOrOpenPage(view: WebView?, request: Any?) {
        val url = if (request is WebResourceRequest) request.url.toString() else request as String?
        if (!url.isNullOrEmpty() && view != null && WebViewUtils.isSamePageUrl(view, url)) {
            view.loadUrl(url)
        }
        else {
            viewModel.appNavigator?.let { navigator ->
                navigator.openWebPage(
                    context = activity,
                    route = AppNavRouter.WebPage(webContentType = WebContentType.Url(url)),
                )
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Main-frame navigations are always consumed here, while subframe navigations fall through
        // to the parent client.
        return if (request?.isForMainFrame == true) {
            viewModel.webErrorType.value = WebLoadErrorType.None
            this.loadUrlOrOpenPage(view, request)
            true
        }
        else super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        if (request?.isForMainFrame == true) {
            viewModel.webErrorType.value = when {
                error?.errorCode == WebViewClient.ERROR_FILE_NOT_FOUND -> WebLoadErrorType.None
                NetworkUtils.isNetworkErrorCode(error?.errorCode) -> WebLoadErrorType.Network
                else -> WebLoadErrorType.Server
            }
        }
        super.onReceivedError(view, request, error)
        // Logs the failing URL, error code and description for every frame, after the main-frame
        // classification above.
        AppLogger.log(
            "WebPage",
            "网页[${request?.url}]加载出错：code=${error?.errorCode},description=${error?.description}"
        )
    }
}
