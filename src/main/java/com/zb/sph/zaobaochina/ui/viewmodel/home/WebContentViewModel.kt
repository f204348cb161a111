/*
 * Holds the Compose state for one web page screen and owns a single WebView that outlives the
 * composable hosting it. `initialize` must run before `createWebView`, because `createWebView`
 * reads the lateinit `webParams` and `nativeHandler`. The first `createWebView` call builds and
 * configures the view, wires its clients and JS bridge, and loads the content. Later calls reuse
 * that view: they rebind the pager callbacks and detach it from its old parent. `onCleared`
 * releases the view and drops the reference.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.NativeBridgeWebClient
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import app.links.AppLinks

class WebContentViewModel(
    private val context: Context,
) : SsidViewModel() {

    /**
     * Set only by `initialize`. Reading it earlier throws `UninitializedPropertyAccessException`,
     * and `createWebView` reads it several times.
     */
    lateinit var webParams: WebContentType
        private set

    var appNavigator: NavBackStack<NavKey>? = null
        private set

    /**
     * Assigned in `initialize` as a `NativeCallHandler`. The same instance is shared by the web
     * view client, the chrome client and the JS bridge.
     */
    private lateinit var nativeHandler: WebChromeCallback

    /**
     * Flips to true only as the last step of `initialize`, after params and handler are set.
     */
    val isDataInitialized: MutableState<Boolean> = mutableStateOf(false)

    val ultraSwipeRefreshState: UltraSwipeRefreshState = UltraSwipeRefreshState(false, false)
    val webTitle: MutableState<String> = mutableStateOf("")
    val webLoadingPercentProgress: MutableFloatState = mutableFloatStateOf(0F)
    val webErrorType: MutableState<WebLoadErrorType> = mutableStateOf(WebLoadErrorType.None)
    val webViewVisible: MutableState<Boolean> = mutableStateOf(false)
    val customViewVisible: MutableState<Boolean> = mutableStateOf(false)
    val refreshControlAvailable: MutableState<Boolean> = mutableStateOf(true)

    /**
     * No-op by default. It can be replaced through its public setter.
     */
    var onPageLoadFinished: (WebView?, String?) -> Unit = { _, _ -> }

    val uiThemeModelController: UiThemeModeController by lazy {
        UiThemeModeController.getUiThemeModeController(context)
    }

    /**
     * The retained view. When it is non-null, `createWebView` returns it instead of building a new
     * one.
     */
    var webView: WebView? = null
        private set

    fun createWebView(
        activity: Activity,
        onActionUpOrCancel: () -> Unit,
        onHorizontalPagerScroll: (Float) -> Unit,
        onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    ): WebView {
        // Both custom view callbacks are no-ops, so the chrome client receives handlers that do
        // nothing.
        val onShowCustomView: (View?, WebChromeClient.CustomViewCallback?) -> Unit = { _, _ -> }
        val onHideCustomView: () -> Unit = { }
        var webView: WebView? = this.webView
        // Reuse path. The caller supplies fresh lambdas on each call, so they are rebound here.
        // The view is detached because an Android view can have only one parent, and adding it to
        // a new container while still attached throws `IllegalStateException`.
        if (webView != null) {
            (webView as? PagerNestedScrollWebView)?.also { w: PagerNestedScrollWebView ->
                w.onActionUpOrCancel = onActionUpOrCancel
                w.onHorizontalPagerScroll = onHorizontalPagerScroll
                w.onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd
            }
            this.webView?.removeFromParent()
            return this.webView!!
        }
        val w = WebViewWithErrorReset(
            activity,
            this,
        )
        webView = w.also { w ->
            w.onActionUpOrCancel = onActionUpOrCancel
            w.onHorizontalPagerScroll = onHorizontalPagerScroll
            w.onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd

            w.isNestedScrollingEnabled = true
            w.overScrollMode = View.OVER_SCROLL_ALWAYS

            w.contentDescription = "webview_browser"
            w.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The cache choice compares `webParams.title` against three string resources. A null
            // title matches none of them and gets `LOAD_DEFAULT`.
            WebViewLifecycleUtils.applyWebSettings(w) {
                // Policy pages are always loaded without the cache
                cacheMode = if (arrayOf(
                        w.context.getString(R.string.home_mine_page_privacy_policy),
                        w.context.getString(R.string.home_mine_page_usage_policy),
                        w.context.getString(R.string.home_mine_page_advert_cooperation),
                    ).contains(webParams.title)) {
                    WebSettings.LOAD_NO_CACHE
                } else {
                    WebSettings.LOAD_DEFAULT
                }
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Pages recognised as policy links lay out as a single column without a wide
                // viewport.
                if (AppLinks.isPolicyLink(w.context, webParams.title)) {
                    useWideViewPort = false
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                }
            }

            w.webViewClient = HomeWebViewClient(
                viewModel = this,
                activity = activity,
                onWebViewCallback = nativeHandler,
            )
            w.webChromeClient = HomeWebChromeClient(
                activity = activity,
                viewModel = this,
                onWebViewShowCustomView = onShowCustomView,
                onWebViewHideCustomView = onHideCustomView,
                onWebViewCallback = nativeHandler,
            )
            val jsBridge: WebJSObject = NativeBridgeWebClient(activity, w)
            jsBridge.setOnNativeCallHandler(nativeHandler)
            jsBridge.setOnLoadingHandlerListener(HomeWebViewHandler(this))

            // One bridge object is exposed under two names, so page scripts can call it through
            // either global.
            w.addJavascriptInterface(jsBridge, "_zbnative")
            w.addJavascriptInterface(jsBridge, "android")

            // Algorithmic darkening is enabled only for a fixed-title page whose title equals the
            // FAQ feedback title string.
            if (webParams.isFixedTitle) {
                if (webParams.title == w.context.getString(R.string.faq_feedback_page_question_title)) {
                    WebViewUtils.setAlgorithmicDarkening(w, true)
                }
            }
        }
        // Content is loaded only once per WebView instance
        if (webView.tag != "created") {
            // A freshly built view has no tag yet, so it always loads here. The tag then blocks a
            // second load of the same instance.
            webView.tag = "created"
            when (webParams.type) {
                // A null URL falls back to a blank page instead of failing.
                WebContentType.TYPE_URL -> webView.loadUrl(webParams.content ?: "about:blank")
                // With a null base URL, relative links in the HTML string have no origin to
                // resolve against.
                WebContentType.TYPE_HTML_TEXT -> webView.loadDataWithBaseURL(null, webParams.content ?: "", "text/html; encoding=utf-8", null, null)
            }
        }
        // Storing the view means the next call takes the reuse path above.
        this.webView = webView
        return webView
    }

    override fun onCleared() {
        super.onCleared()
        // The view is released through the lifecycle helper before the reference is cleared, so
        // the view model does not keep a destroyed view.
        webView?.also { with(WebViewLifecycleUtils) { it.release() } }
        if (webView != null) {
            webView = null
        }
    }

    /**
     * A fixed title is copied into `webTitle` right away, with null becoming an empty string. Each
     * call creates a new `NativeCallHandler`, and that handler is only picked up by a view built
     * after this call.
     */
    fun initialize(context: Context, appNavigator: NavBackStack<NavKey>?, webParams: WebContentType) {
        this.appNavigator = appNavigator
        this.webParams = webParams
        if (webParams.isFixedTitle) {
            webTitle.value = webParams.title ?: ""
        }
        this.nativeHandler = NativeCallHandler(context, appNavigator)
        this.isDataInitialized.value = true
    }

}
