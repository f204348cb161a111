/*
 * Drives a web page screen that owns a single WebView, its Compose-observable load progress,
 * refresh state and WebUiState (title, layout flags, load error). initialize must run first,
 * because it sets the lateinit webParams and nativeHandler that createWebView and bindWebView
 * read. createWebView builds or reuses the view, and bindWebView attaches the page and chrome
 * clients and loads content once per view. Sharing runs a script that reads share meta tags,
 * records analytics and hands text to the share sheet. onCleared releases the view, and navigation
 * calls go to the current view.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import app.analytics5.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.callback.HybridWebChromeClient
import com.google.gson.Gson
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.receiver.ShareWebUrlReceiver
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.NativeBridgeWebClient
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.data.web.WebShareParamsInfo
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils.loadWebContent
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils.release
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import app.links.AppLinks
import app.analytics3.StatisticsTracker
import logging.AppLogger
import app.util.ShareUtils
import app.analytics2.StatisticsTrackerImpl

/**
 * Compose stable view model whose UI state is always a WebUiState, so the state casts in this
 * class rely on initialState and the reducers keeping that type.
 */
@Stable
class WebPageViewModel(
    private val context: Context,
    private val analyzeTracker: AnalyticsTracker,
    private val pageStatisticsCreator: StatisticsTracker,
    private val statisticsTracker: StatisticsTrackerImpl,
) : UiStateViewModel() {

    /**
     * Guards initialize: once true, later initialize calls return without changing navigator,
     * params or handler.
     */
    val isDataInitialized = mutableStateOf(false)

    /**
     * Bridge for native calls from the page, created in initialize and passed to both clients and
     * the JavaScript interface.
     */
    private lateinit var nativeHandler: NativeCallHandler
    lateinit var webParams: WebContentType
        private set
    /**
     * Nullable because initialize accepts a null navigator.
     */
    var appNavigator: NavBackStack<NavKey>? = null
        private set
    private var sectionName: String? = null

    /**
     * The one WebView this model owns; it stays non-null from createWebView until releaseWebView,
     * and the navigation helpers do nothing or return false while it is null.
     */
    var webView: WebView? = null
        private set
    val webLoadingPercentProgress = mutableFloatStateOf(0f)

    val refreshControlAvailable = mutableStateOf(true)
    /**
     * Starts with both flags false, so no refresh is shown before the page reports one.
     */
    val refreshControlState = UltraSwipeRefreshState(false, false)

    /** Replaces the page state with what reducer makes of it. */
    fun updateWebUiState(reducer: (WebUiState) -> WebUiState) {
        updateUiState { reducer(it as WebUiState) }
    }

    fun releaseWebView() {
        // Release runs before the reference is dropped, so the view is torn down and the next
        // createWebView builds a fresh one.
        webView?.release()

        if (webView != null) {
            webView = null
        }

        AppLogger.info(TAG, "WebView组件已经从WebPage页面释放")
    }

    fun reloadPage() {
        webView?.reload()
        // Clears any error right after the reload starts, so the error UI goes away while the page
        // loads again.
        setLoadError(WebLoadErrorType.None)
        AppLogger.info(TAG, "执行了重新加载网页：${webView?.url}")
    }

    fun setLoadError(errType: WebLoadErrorType) {
        updateWebUiState { it.copy(webErrorType = errType) }
    }

    /**
     * Does nothing when there is no view or no loaded url; otherwise it shares at once if the
     * script call throws, or later in the script callback with meta-tag data when it parses.
     */
    fun shareCurrentPage() {
        val web = webView ?: return
        val loadUrl = web.url
        if (loadUrl.isNullOrEmpty()) {
            return
        }

        // The title comes from the current state, so it is either the app name or the fixed title
        // set in initialize.
        val data = uiState.value as WebUiState
        val title: String = data.title

        // Drop the "inapp" query parameter from the page url before sharing it
        val currentUrl = ShareUtils.addShareUtmParams(
            web.url?.let { url ->
                Uri.parse(url)?.let { uri ->
                    val cleanQuery = uri.encodedQuery?.let { query ->
                        Regex("&?inapp=[^&]*").replace(query, "").trim('?', '&')
                    }
                    // Rebuilds the url with the cleaned query; for example "a=1&inapp=true&b=2"
                    // becomes "a=1&b=2", and "inapp=1&x=2" becomes "&x=2", then "x=2" after the
                    // trim. A url with no query passes a null query, which keeps it query-free.
                    uri.buildUpon()
                        .clearQuery()
                        .encodedQuery(cleanQuery)
                        .build()
                }
            }.toString()
        )

        var shareParams = if (title.isNotEmpty()) {
            "$title  $currentUrl"
        } else {
            currentUrl
        }

        try {
            // The script gathers meta tags: property "share:cn:name" is stored under name (e.g.
            // share:cn:label gives label), og:url under shareUrl, and name="description" under
            // description. It returns null when nothing matched. evaluateJavascript delivers the
            // result asynchronously on the UI thread.
            web.evaluateJavascript(
                """
    (function getShareParams() {
        let metaNodes = document.getElementsByTagName("meta");
        const regExp = RegExp(/^share:cn:(?<name>[a-zA-Z0-9_]+)${'$'}/);
        if (metaNodes.length > 0) {
          let metaMaps = new Map();
          for (let i = 0; i < metaNodes.length; i++) {
            let metaNode = metaNodes[i];
            if (metaNode.hasAttribute("property")) {
              let property = metaNode.getAttribute("property");
              let content = metaNode.content;
              if (property.match(regExp)) {
                let regArray = regExp.exec(property);
                if (
                  regArray != undefined &&
                  regArray != null &&
                  regArray.length > 0
                ) {
                  var name = regArray.groups["name"];
                  if (name == undefined || name == null || name === "")
                    continue;
                  metaMaps.set(name, content);
                }
              } else if (property == "og:url") {
                metaMaps.set("shareUrl", content);
              }
            } else if (
              metaNode.hasAttribute("name") &&
              metaNode.getAttribute("name") == "description"
            ) {
              metaMaps.set("description", metaNode.content);
            }
          }
          if (metaMaps.size > 0)
            return JSON.stringify(Object.fromEntries(metaMaps));
        }
        return null;
      })();
    """
            ) { params ->
                // The script result arrives as a JSON string literal holding the JSON object
                val shareInfo = runCatching {
                    // The inner parse unwraps the quoted string and the outer one maps it to
                    // WebShareParamsInfo; a null or malformed result leaves shareInfo null, so the
                    // plain fallback text is shared.
                    Gson().fromJson(
                        Gson().fromJson(params, String::class.java),
                        WebShareParamsInfo::class.java
                    )
                }.getOrNull()

                if (shareInfo != null) {
                    // Missing category or action fall back to the default share-web-url click and
                    // share action, so a page with only a description still logs a share click.
                    val category = shareInfo.category ?: ClickCategory.SHARE_WEB_URL.value
                    val action = shareInfo.action ?: ClickAction.Share.value
                    val label = shareInfo.label ?: ""

                    val event = pageStatisticsCreator.trackClickEvent(category, action, label)
                    statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)

                    val description = shareInfo.description ?: ""
                    // A page-provided og:url gets the same UTM parameters as the current url;
                    // without it the cleaned current url is used.
                    val webUrl = shareInfo.shareUrl?.let {
                        ShareUtils.addShareUtmParams(it)
                    } ?: currentUrl

                    // Single-space join, so an empty description leaves two spaces between title
                    // and url.
                    shareParams = "$title $description $webUrl"
                }
                // Recorded on both paths, always with the cleaned current url, even when the
                // shared text uses the page's own share url.
                analyzeTracker.recordShareEvent { currentUrl }
                shareWebContent(web.context, title, shareParams)
            }
        } catch (e: Exception) {
            // Only failures thrown while starting the script reach here; the share then uses the
            // fallback text built above.
            AppLogger.error(TAG, "执行[shareWebContent]报错: $e")
            analyzeTracker.recordShareEvent { currentUrl }
            shareWebContent(web.context, title, shareParams)
        }
    }

    /**
     * Default state before initialize: app name as title, title bar, bottom bar and action menus
     * shown, portrait, no error, no history and no custom view.
     */
    override val initialState: ViewModelMarker = WebUiState(
        title = context.getString(R.string.app_name),
        titleAlignment = Alignment.CenterStart,
        hasActionMenus = true,
        hasBottomNavigationBar = true,
        isLandscapeOrientation = false,
        webErrorType = WebLoadErrorType.None,
        orientationEnable = false,
        hasTitleBar = true,
        isPageFullScreen = false,
        webCanGoBackward = false,
        webCanGoForward = false,
        isCustomViewVisible = false,
    )

    /**
     * Synchronized on this instance, so concurrent binds cannot interleave client setup. It needs
     * initialize to have run, because webParams and nativeHandler are lateinit and reading them
     * earlier throws. Clients are replaced on every call, so each bind uses the latest callbacks.
     */
    @Synchronized
    fun bindWebView(
        activity: Activity,
        onChangeScreenOrientation: (screenOrientation: Int) -> Unit,
        onWebViewShowCustomView: (view: View?, callback: WebChromeClient.CustomViewCallback?) -> Unit,
        onWebViewHideCustomView: () -> Unit,
        swipeRefreshCallback: (WebView?, String?) -> Unit,
    ) {
        webView?.let { web ->
            if (webParams.isFixedTitle && webParams.title == web.context.getString(R.string.faq_feedback_page_question_title)) {
                WebViewUtils.setAlgorithmicDarkening(web, true)
            }

            // New page client per bind, carrying the current orientation and swipe-refresh
            // callbacks plus the shared native handler.
            web.webViewClient =
                WebPageClient(
                    this,
                    activity,
                    onChangeScreenOrientation,
                    swipeRefreshCallback,
                    nativeHandler
                )

            val hybridWebChromeClient: HybridWebChromeClient =
                WebPageChromeClient(
                    activity,
                    this,
                    onWebViewShowCustomView,
                    onChangeScreenOrientation,
                    onWebViewHideCustomView,
                    nativeHandler
                )

            // The section name set in initialize goes to the chrome client before it is installed
            // on the view.
            hybridWebChromeClient.setSectionName(this.sectionName)
            web.webChromeClient = hybridWebChromeClient

            // The tag marks a view that has already loaded its content, so later binds of the same
            // view swap clients without loading the page again.
            if (web.tag != "created") {
                web.tag = "created"

                web.loadWebContent(webParams)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the view when the model is cleared, so it does not outlive its screen.
        releaseWebView()
    }

    fun createWebView(
        activity: Activity,
        onTouchEnd: () -> Unit,
    ): WebView {
        // Reuse path: the existing view is detached from its old parent so it can be added to a
        // new container with its page and history intact.
        if (webView != null) {
            webView?.removeFromParent()
            return webView!!
        }

        return WebPageViewModelWebView(activity, this).apply {
            contentDescription = "webview_browser"
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_ALWAYS
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            WebViewLifecycleUtils.applyWebSettings(this) {
                val pageContext = this@apply.context
                val webParams = this@WebPageViewModel.webParams
                // Policy pages are always loaded fresh from the network
                val whiteList = listOf(
                    pageContext.getString(R.string.home_mine_page_privacy_policy),
                    pageContext.getString(R.string.home_mine_page_usage_policy),
                    pageContext.getString(R.string.home_mine_page_advert_cooperation),
                )
                // Title match against the three policy strings decides the cache mode, so other
                // pages use the default cache behaviour.
                val cacheMode = if (webParams.title in whiteList) {
                    WebSettings.LOAD_NO_CACHE
                } else {
                    WebSettings.LOAD_DEFAULT
                }
                this.cacheMode = cacheMode
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                when {
                    // Policy links get a single-column layout without a wide viewport; every other
                    // page keeps the settings from applyWebSettings.
                    AppLinks.isPolicyLink(this@apply.context, webParams.title) -> {
                        useWideViewPort = false
                        layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    }
                }
            }
            // The FAQ feedback page with a fixed title is forced into algorithmic darkening;
            // bindWebView repeats this check for reused views.
            if (webParams.isFixedTitle && webParams.title == this.context.getString(R.string.faq_feedback_page_question_title)) {
                WebViewUtils.setAlgorithmicDarkening(this, true)
            }

            val webpageJsCallback: WebJSObject =
                NativeBridgeWebClient(activity, this).apply {
                    setOnNativeCallHandler(this@WebPageViewModel.nativeHandler)
                    setOnLoadingHandlerListener(WebPageJsCallback(this@WebPageViewModel))
                }

            // One bridge object is exposed under two global names, so page scripts calling either
            // name reach the same native handlers.
            this.addJavascriptInterface(webpageJsCallback, "_zbnative")
            this.addJavascriptInterface(webpageJsCallback, "android")
            // A finished touch (up or cancel) is reported; the touch itself stays with the page.
            this.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    onTouchEnd()
                }
                false
            }
            // Stored last, after settings, bridge and listener are set, so later calls reuse this
            // configured view.
            this@WebPageViewModel.webView = this
        }
    }

    fun initialize(
        context: Context,
        navigator: NavBackStack<NavKey>?,
        webParams: WebContentType,
    ) {
        // Always the web page screen name, whatever the params say.
        val sectionName = ScreenName.WEBPAGE.value
        if (this.isDataInitialized.value) {
            return
        }

        this.sectionName = sectionName
        this.appNavigator = navigator
        this.webParams = webParams

        // A title is applied only when the params fix it and it is non-empty; otherwise the app
        // name from initialState stays.
        if (webParams.isFixedTitle) {
            (webParams.title ?: "").let { title ->
                if (title.isNotEmpty()) {
                    updateWebUiState { it.copy(title = title) }
                }
            }
        }

        // Uses the context passed here, not the model's constructor context, together with the
        // possibly null navigator.
        this.nativeHandler =
            NativeCallHandler(context, navigator)

        // Set last, so a failure above leaves the model open to another initialize call.
        isDataInitialized.value = true
    }

    fun canGoBack(): Boolean {
        // False while no view exists, so a back press is not consumed by a missing page.
        return webView != null && webView!!.canGoBack()
    }

    fun canGoForward(): Boolean {
        return webView != null && webView!!.canGoForward()
    }

    fun goBack() {
        webView?.goBack()
    }

    fun goForward() {
        webView?.goForward()
    }

    /**
     * Built on first access from the model's constructor context and then kept.
     */
    internal val uiThemeModelController: UiThemeModeController by lazy {
        UiThemeModeController.getUiThemeModeController(this.context)
    }

    companion object {
        private const val TAG = "WebPageViewModel"

        /**
         * With a BaseActivity that has a share launcher, the text is shared for a result with a
         * pending intent built from the title. Otherwise the context is cast to Activity, which
         * throws for a non-activity context, and a null title or text shares nothing.
         */
        private fun shareWebContent(context: Context, title: String?, shareParams: String?) {
            // Share through the activity result launcher when one is found, otherwise directly from the activity
            (context as? BaseActivity)?.shareLauncher?.let {
                val pi =
                    ShareWebUrlReceiver.createShareWebUrlPendingIntent(context, title.orEmpty())
                ShareUtils.shareTextWithResult(
                    callback = pi,
                    resultLauncher = it,
                    title = context.getString(R.string.app_name),
                    text = context.getString(
                        R.string.share_type_choose_dialog_share_content_template_with_content,
                        shareParams
                    )
                )
            } ?: run {
                val activity = context as Activity
                if (title == null || shareParams == null) {
                    return
                }
                ShareUtils.shareText(activity, title, shareParams)
            }
        }
    }
}
