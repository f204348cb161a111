/*
 * Turns URLs and custom-scheme messages from a WebView into native actions, or lets the WebView
 * load them itself. handleUrlProxy decides each URL in turn: mailto and tel go to system apps,
 * article URLs are resolved through nativeCallHandler.loadArticle, internal site pages open
 * through handleOpenUrlLogic, and tactical or zaobaocn URIs go to dispatchUri. dispatchUri matches
 * host plus path to a route and turns the query into a map, and handleURIData then passes that map
 * to one handler method per route. Several routes share one 800 ms throttle kept in
 * lastResponseTime. The owner sets the bookmark, back and feed-path callbacks through setters, and
 * each of them may be null.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.webkit.WebView
import android.widget.Toast
import androidx.core.net.toUri
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.AnalyticsEvent
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.AnalyticsRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.ArticleDetailRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.ArticleListRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.BylineRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.FeedbackRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.GalleryRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.HomePageRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.HotNewsTabRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.JsErrorRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.KeywordSearchRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.MailtoRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.NotificationRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.PlayVideoRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.PushRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SafariRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.ShareRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SwitchHomeTabRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.SwitchSelectionRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.UnsupportedRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebUrlType
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.data.news.analytic.NewsAuthorAnalyticsInfo
import com.zb.sph.zaobaochina.data.news.analytic.NewsListAnalyticsInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import logging.AppLogger
import app.browser.CustomTabsUtils
import app.util.ContextUtils
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import java.net.URLDecoder
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.analytics3.AnalyticsLocator
import org.json.JSONObject
import app.analytics5.ExperimentImpressionEvent
import app.analytics5.NewsImpressionEvent
import app.device.AnalyticsParams
import app.preferences.TrackingPreferences
import urlcoding.decodeParam
import urlcoding.toArticleKey
import weburl.WebUrlPatterns

/** 将 JSON 字符串解析为指定类型的对象，解析失败时返回 null */
private inline fun <reified T> String.toJsonObject(): T? =
    try {
        // Blank or whitespace-only input returns null without creating a Gson instance, so callers
        // treat an empty payload the same as a missing one.
        if (trim().isNotEmpty()) {
            // A new Gson is built for every call. The reified TypeToken keeps generic arguments,
            // so a call such as toJsonObject<Map<String, Any>>() parses into a map rather than an
            // erased type.
            GsonBuilder().apply { serializeNulls() }.create()
                .fromJson<T>(this, object : TypeToken<T>() {}.type)
        } else {
            null
        }
    } catch (e: Exception) {
        // Any parse failure, such as malformed JSON or a type mismatch, is logged and becomes
        // null, so no caller below has to catch Gson exceptions.
        AppLogger.error("GsonUtils", e)
        null
    }

/**
 * Keeps one throttle timestamp and the owner's callbacks, and passes work to nativeCallHandler.
 * That handler is nullable; when it is null, most actions below do nothing, yet handleUrlProxy
 * still returns true for the URLs it intercepts.
 */
class TacticalHandler(
    private val nativeCallHandler: NativeCallHandler?,
) {

    /** 上次响应的时间，控制响应频率避免重复响应 */
    private var lastResponseTime: Long = 0

    /** 向外提供内置页面打开网页地址时执行的操作 */
    var onInternalOpenWebUrl: (String, Map<String, String>) -> Unit =
        { url, _ -> nativeCallHandler?.handleNavigation(WebNavigationInfo(openUrl = url)) }

    /** 向外提供“加入或取消收藏”文章事件 */
    private var onAddOrDeleteBookmarkCollection: ((ArticleDataInfo) -> Unit)? = null

    /** 向外提供页面返回操作 */
    private var onBackToPreviousPage: (() -> Unit)? = null

    /** 向外提供刷新feed的路径信息 */
    private var onFetchNewsListFeedPath: ((String, (List<NewsColumnInfo>) -> Unit) -> Unit)? = null

    /**
     * These helpers take the handler as the parameter h. Because the companion sits inside the
     * class, they can read and write its private callbacks and lastResponseTime.
     */
    companion object {
        private var TAG: String = "h"

        /** 交由 [dispatchUri] 处理的自定义协议 */
        private val proxySchemes = listOf("tactical", "zaobaocn")

        /**
         * 处理文章地址的加载结果：
         * 地址为空时回退页面，否则在原生页面或当前 WebView 中打开。
         */
        fun loadUrlOrGoBack(
            webView: WebView?,
            originalUrl: String?,
            h: TacticalHandler,
            openNatively: Boolean,
            context: Context,
            url: String?,
            useCustomTabs: Boolean,
        ) {
            // A null or empty target means the article could not be turned into a loadable
            // address, so the code tries to leave the page instead of loading anything.
            if (url.isNullOrEmpty()) {
                // This acts only if the WebView still shows the URL that started the lookup. If
                // the user has already moved to another page, nothing happens.
                if (webView != null && webView.url == originalUrl) {
                    // When the WebView has no history, the owner's back callback is used instead.
                    // If that callback was never set, the call is a no-op.
                    if (!webView.canGoBack()) {
                        h.onBackToPreviousPage?.invoke()
                    } else {
                        webView.goBack()
                    }
                }
                return
            }

            // The native path goes through handleOpenUrlLogic with WebRoute, which ends in
            // nativeCallHandler.handleNavigation for the resolved URL.
            if (openNatively) {
                val openAction = {
                    h.handleOpenUrlLogic(context, WebRoute.INSTANCE, mapOf(WebRoute.INSTANCE.argName to url))
                }
                if (!useCustomTabs) {
                    openAction()
                } else {
                    // The native open action is passed as the trailing lambda of openCustomTab, so
                    // the Custom Tabs helper decides when that action runs.
                    CustomTabsUtils.openCustomTab(context, url) { openAction() }
                }
            } else {
                // Without native opening, the resolved URL replaces the page in the current
                // WebView; a null webView means nothing is loaded.
                webView?.loadUrl(url)
            }
        }

        /** 事件防抖，不允许重复点击 */
        fun isThrottled(h: TacticalHandler): Boolean {
            // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or lengthen
            // the throttle window.
            val now = SystemClock.elapsedRealtime()
            // Worked example: a call at 10000 ms passes and stores 10000. A call at 10500 is
            // blocked and leaves the stored time unchanged. A call at 10800 passes again. The
            // timestamp is shared, so an article tap also blocks a video tap made within 800 ms.
            if (abs(now - h.lastResponseTime) >= 800) {
                h.lastResponseTime = now
            } else {
                return true
            }
            return false
        }
    }

    /**
     * 判断网页 URL 的加载方式。
     *
     * @param context     用于启动外部应用等操作的上下文
     * @param url         待加载的地址
     * @param openNatively 为 false 时，除关键字及作者页面外的内置地址交由 WebView 继续加载
     * @param webView     当前 WebView 实例
     * @param sceneId     打开页面时附带的场景标识
     *
     * @return true  表示该 URL 已被拦截，WebView 不会再加载它
     * @return false 表示该 URL 放行，交由 WebView 继续加载
     */
    fun handleUrlProxy(
        context: Context,
        url: String?,
        openNatively: Boolean = true,
        webView: WebView? = null,
        sceneId: String? = null,
    ): Boolean {
        try {
            // A null or blank URL is reported as handled, so the WebView loads nothing for it.
            if (url == null || url.trim().isEmpty()) return true

            // Only the trimmed text is parsed into a Uri. The untrimmed url is still used for
            // substrings, article keys and fallbacks below.
            val uri = url.trim().toUri()
            AppLogger.debug(TAG, "统计 ---- handleShouldOverrideUrlLoading start url = [$url]")
            val scheme = uri.scheme
            // 邮件地址处理，跳转系统应用发送邮件或拨打电话
            if (scheme != null && "^(mailto|tel)$".toRegex().matches(scheme)) {
                when (url.toUri().scheme) {
                    "mailto" -> {
                        val emails = url.substring(url.indexOf(":") + 1).split(",")
                        ContextUtils.sendEmail(context, emails.first(), null, null)
                    }

                    "tel" -> {
                        val phones = url.substring(url.indexOf(":") + 1).split(",")
                        ContextUtils.dialPhone(context, phones.first())
                    }
                }
                // Both branches return true so the WebView never tries to load the mailto or tel
                // URL itself.
                return true
            }

            // This covers http, https, file and URLs with no scheme; the two proxy schemes skip
            // straight to dispatchUri.
            if (scheme !in proxySchemes) {
                var pageUrl = uri.buildUpon().clearQuery().build().toString()
                if (!pageUrl.contains(":")) {
                    pageUrl = "https://$pageUrl"
                }
                if (nativeCallHandler != null) {
                    pageUrl = nativeCallHandler.normalizeUrl(pageUrl)
                }
                val urlType = WebUrlType.parse(pageUrl)
                if (urlType == WebUrlType.Article) {
                    val articleKey = (
                        if (nativeCallHandler != null) {
                            nativeCallHandler.normalizeUrl(url)
                        } else {
                            "^file://".toRegex().replace(url, "https://")
                        }
                        ).toArticleKey()
                    // This callback receives the resolved address and a Custom Tabs flag, and
                    // forwards the original url so loadUrlOrGoBack can compare it with the
                    // WebView's current address.
                    val onArticleLoaded: (String?, Boolean) -> Unit = { targetUrl, useCustomTabs ->
                        loadUrlOrGoBack(webView, url, this, openNatively, context, targetUrl, useCustomTabs)
                    }
                    // The URL is intercepted even when nativeCallHandler is null, in which case
                    // the article is neither loaded natively nor by the WebView.
                    nativeCallHandler?.loadArticle(articleKey, onArticleLoaded)
                    return true
                }
                if (WebUrlPatterns.internalUrlRegex.matches(pageUrl)) {
                    // With openNatively false, only keyword and byline pages are still taken over
                    // natively. Other internal pages return false so the WebView loads them in
                    // place.
                    if (!openNatively && urlType !in arrayOf(WebUrlType.Keywords, WebUrlType.Byline)) {
                        return false
                    }
                    // The original url keeps its query string here. Only the https prefix is added
                    // when the url has no colon.
                    val fullUrl = if (!url.contains(":")) "https://$url" else url
                    // sceneId may be null. It is stored under the "sceneId" key, which
                    // handleOpenUrlLogic reads for WebRoute.
                    handleOpenUrlLogic(
                        context,
                        WebRoute.INSTANCE,
                        mapOf(WebRoute.INSTANCE.argName to fullUrl, "sceneId" to sceneId)
                    )
                    return true
                }
            }

            // When dispatchUri returns false, the URI falls through to the generic custom-scheme
            // check below instead of being treated as handled.
            if (scheme in proxySchemes && dispatchUri(context, uri)) {
                return true
            }

            // 其他自定义协议交由原生处理
            val currentScheme = uri.scheme
            // Any scheme other than http or https, such as "sms:123", is handed to the native
            // default handler. So are strings whose parsed scheme is null but which still contain
            // a colon.
            if (currentScheme == null || !"https?".toRegex().matches(currentScheme)) {
                val uriString = uri.toString()
                if (uriString.contains(":")) {
                    // This returns true even without a nativeCallHandler, so such URLs are never
                    // loaded by the WebView.
                    nativeCallHandler?.launchUrlByDefaultNativeView(uriString)
                    return true
                }
            }
            // 不符合条件，交由 WebView 处理
            return false
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
            // The same exception is logged a second time from a new coroutine on Dispatchers.IO;
            // the method returns without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                AppLogger.error(TAG, e)
            }
            AppLogger.debug(TAG, "统计 ---- handleShouldOverrideUrlLoading end")
            // Any exception, including a decoding error thrown inside dispatchUri, makes the URL
            // count as handled, so the WebView never loads a URL that failed here.
            return true
        }
    }

    /**
     * 处理 WebView URL 分发的入口。
     *
     * 根据 [AnalyticsRoute] 将网页传递的参数分发到对应的处理方法。
     */
    fun handleURIData(
        context: Context,
        analyticsRoute: AnalyticsRoute,
        configs: LinkedHashMap<String, String?>,
    ) {
        try {
            AppLogger.debug(TAG, "统计 ---- handleURIData start")
            // Each branch reads its payload from configs under the route's argName. Errors thrown
            // by JSONObject on malformed payloads are caught at the bottom of this method.
            when (analyticsRoute) {
                is HomePageRoute -> {
                    nativeCallHandler?.navigateHome()
                }

                is SwitchSelectionRoute -> {
                    configs[analyticsRoute.argName]?.let { config ->
                        val json = JSONObject(config)
                        json.optString("title")
                        val feed = json.optString("feed")
                        // optString returns "" for a missing key, so an absent or empty location
                        // defaults to "home".
                        val location = json.optString("location").ifEmpty { "home" }
                        nativeCallHandler?.showAlert(feed, location)
                    }
                }

                is SwitchHomeTabRoute -> {
                    nativeCallHandler?.let { handler ->
                        val page = configs[analyticsRoute.argName]?.toIntOrNull() ?: 0
                        handler.setPageProgress(page)
                    }
                }

                is HotNewsTabRoute -> {
                    val progress = configs[analyticsRoute.argName]?.toIntOrNull() ?: 0
                    // 超出范围时重置为第一个标签
                    val offset = if (progress < 0 || progress >= 2) 0 else progress
                    nativeCallHandler?.setTitleProgress(offset)
                }

                is KeywordSearchRoute -> {
                    configs[analyticsRoute.argName]?.let { configsStr ->
                        val json = JSONObject(configsStr)
                        // optString never returns null, so an absent keyword still calls
                        // openNewsSearch, with an empty string.
                        val keyword = json.optString("keyword")
                        keyword?.let {
                            nativeCallHandler?.openNewsSearch(it)
                        }
                    }
                }

                is ArticleDetailRoute -> {
                    // Article detail, article or byline lists, video, gallery, and web or Safari
                    // routes all go through the single shared throttle. The other routes run on
                    // every call.
                    if (!isThrottled(this)) {
                        handleArticleDetailLogic(context, analyticsRoute, configs)
                    }
                }

                is ArticleListRoute, is BylineRoute -> {
                    if (!isThrottled(this)) {
                        handleNewsListLogic(analyticsRoute, configs)
                    }
                }

                is ShareRoute -> {
                    handleArticleShareLogic(analyticsRoute, configs)
                }

                is PlayVideoRoute -> {
                    if (!isThrottled(this)) {
                        handlePlayVideoLogic(analyticsRoute, configs)
                    }
                }

                is GalleryRoute -> {
                    if (!isThrottled(this)) {
                        configs[analyticsRoute.argName]?.let { gallery ->
                            nativeCallHandler?.launchGallery(gallery)
                        }
                    }
                }

                is PushRoute -> {
                    handleCollectLogic(analyticsRoute, configs)
                }

                is WebRoute, is SafariRoute -> {
                    if (!isThrottled(this)) {
                        handleOpenUrlLogic(context, analyticsRoute, configs)
                    }
                }

                is MailtoRoute -> {
                    handleSendEmailLogic(analyticsRoute, configs)
                }

                is FeedbackRoute -> {
                    nativeCallHandler?.openFaqFeedback()
                } // 用户反馈

                is AnalyticsEvent -> {
                    handleAnalyticsLogic(analyticsRoute, configs)
                }

                is NotificationRoute -> {
                    handlePodcastLogic(analyticsRoute, configs)
                }

                is JsErrorRoute -> {
                    handleJsErrorLogic(analyticsRoute, configs)
                }

                is UnsupportedRoute -> {
                    if (configs.keys.firstOrNull()?.startsWith("tactical") != true) {
                        AppLogger.info(TAG, "不支持的协议：" + toJson(configs))
                        return
                    }
                    // The toast is shown from a coroutine on Dispatchers.Main, which does not
                    // block this method.
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(context, "不支持的协议", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            AppLogger.debug(TAG, "统计 ---- handleURIData end")
        } catch (e: Exception) {
            // Exceptions from every route handler, including JSON parse errors, stop here and are
            // only logged.
            AppLogger.error("WebViewClient[handleShouldOverrideUrl]", e)
        }
    }

    /**
     * 根据文章内容（是否具有交互性链接）选择不同的预览页面进行跳转。
     *
     * ### 核心功能
     * - 能够支持跳转到互动性文章页面也能支持跳转到原生页面
     */
    fun handleArticleDetailLogic(
        context: Context,
        analyticsRoute: AnalyticsRoute,
        args: Map<String, String?>
    ) {
        // A missing payload ends the method without any navigation.
        val json = args[analyticsRoute.argName] ?: return
        val articleDetailInfo = json.toJsonObject<NewsArticleInfo>()
        // The "from" value is stored as analytics info before any navigation, whichever branch
        // runs next.
        articleDetailInfo?.from?.let {
            AnalyticsLocator.fromContext(context).setAnalyticsInfo(HybridAnalyticsParamsInfo(from = it))
        }
        // Interactive articles always open by their external URL, skipping the native detail page.
        if (articleDetailInfo != null && articleDetailInfo.isInteractiveNews) {
            nativeCallHandler?.handleNavigation(
                WebNavigationInfo(
                    openUrl = articleDetailInfo.externalUrl
                )
            )
        } else {
            val externalUrl = articleDetailInfo?.externalUrl
            // Without an external URL, the article opens natively by its id. Without an id as
            // well, or with an unparseable payload, the app goes to the home page.
            if (articleDetailInfo == null || externalUrl.isNullOrEmpty()) {
                val documentId = articleDetailInfo?.articleId
                if (articleDetailInfo == null || documentId.isNullOrEmpty()) {
                    nativeCallHandler?.navigateHome()
                } else {
                    // The list is set to a new empty ArrayList before the add below.
                    if (articleDetailInfo.articleList.isEmpty()) {
                        articleDetailInfo.articleList = arrayListOf()
                    }
                    // The current article is added to the paging list only if it is missing. For
                    // example, with a list of [A, B] and an id of C, the list becomes [A, B, C].
                    if (articleDetailInfo.articleList.none { it.documentId == articleDetailInfo.articleId }) {
                        articleDetailInfo.articleList.add(
                            NewsArticleListInfo(
                                articleDetailInfo.articleId,
                                articleDetailInfo.headline
                            )
                        )
                    }
                    nativeCallHandler?.openArticleDetail(
                        articleDetailInfo.articleId.orEmpty(),
                        articleDetailInfo.articleList,
                        articleDetailInfo
                    )
                }
            } else {
                // A non-interactive article that carries an external URL opens that URL instead of
                // a native page.
                nativeCallHandler?.handleNavigation(
                    WebNavigationInfo(
                        openUrl = articleDetailInfo.externalUrl
                    )
                )
            }
        }
    }

    /**
     * Parses the share payload into SystemShareInfo; a missing or malformed payload shares
     * nothing.
     */
    fun handleArticleShareLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val json = args[analyticsRoute.argName] ?: return
        val shareInfo = json.toJsonObject<SystemShareInfo>()
        shareInfo?.let { nativeCallHandler?.share(it) }
    }

    /** 处理文章的加入或取消收藏 */
    fun handleCollectLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val json = args[analyticsRoute.argName] ?: return
        // Only the first article in the parsed HTML params is used. It must have a non-empty
        // documentId, and the bookmark callback must have been set; otherwise nothing happens.
        val callNativeMessageInfo = json.toJsonObject<CallNativeMessageInfo>()
        callNativeMessageInfo?.let { messageInfo ->
            messageInfo.parseHtmlParams()?.let { htmlParams ->
                htmlParams.articles.let { list ->
                    list.firstOrNull()?.let { dataInfo ->
                        dataInfo.documentId?.ifEmpty { null }?.let {
                            onAddOrDeleteBookmarkCollection?.invoke(dataInfo)
                        }
                    }
                }
            }
        }
    }

    /** 上报网页中出现的 JS 错误 */
    fun handleJsErrorLogic(analyticsRoute: AnalyticsRoute, args: LinkedHashMap<String, String?>) {
        val json = args[analyticsRoute.argName] ?: return
        // An empty or missing "error" field is ignored. A malformed payload throws from JSONObject
        // and is caught in handleURIData.
        JSONObject(json).optString("error", "").takeIf { it.isNotEmpty() }?.let { err ->
            nativeCallHandler?.let { handler ->
                handler.analyzeTracker.tracker?.let { tracker ->
                    if (TrackingPreferences.getBoolean("is_tracking_exception", true) ?: true) {
                        // This is recorded only when exception tracking is on; a missing or null
                        // preference counts as on. The event is marked non-fatal, carries a
                        // "JsError: " prefix and a millisecond timestamp.
                        tracker.recordEvent(EventType.Exception, AnalyticsParams().apply {
                            put("ex_fatal", false)
                            put("ex_description", "JsError: $err")
                            put("ex_timestamp", System.currentTimeMillis())
                        })
                    }
                }
            }
        }
    }

    fun handleNewsListLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {

        val json = args[analyticsRoute.argName] ?: return
        // The same JSON is parsed twice: first for author info, and then, if there is no author,
        // as list info.
        val author = json.toJsonObject<NewsAuthorAnalyticsInfo>()

        val authorInfo = author?.author
        if (authorInfo != null) {
            nativeCallHandler?.openAuthorNewsList(authorInfo)
        } else {
            val data = json.toJsonObject<NewsListAnalyticsInfo>()
            if (data == null) return
            val feed = data.feed
            // A non-empty feed is handed to the owner's callback, which supplies the column list
            // and then opens it. If that callback was never set, nothing opens.
            if (!feed.isNullOrEmpty()) {
                onFetchNewsListFeedPath?.invoke(feed) { columnList ->
                    nativeCallHandler?.openNewsArticleListFromList(data.title, columnList)
                }
            } else {
                // The keyword click is tracked only when the author-shaped parse of the payload
                // has source "keyword" and a keyword is present.
                if (author?.source == "keyword") {
                    data.keyword?.let { keyword ->
                        nativeCallHandler?.let {
                            it.statisticsTracker.trackKeywordClick(
                                data.analyticsParams,
                                keyword
                            )
                        }
                    }
                }
                var flag = LinkInfoType.Sitemap.value
                val str: String?

                // 兼容 keyword 导航
                val flags = arrayOf(
                    "search/tag/zb/",
                    "search/tagname/zb/"
                )

                val footer = data.footer.orEmpty()
                // The tag paths are tried in array order. For example, a footer ending in
                // "search/tag/zb/abc" gives str "abc" with the Keyword flag.
                val match = flags.firstOrNull { footer.contains(it) }

                if (match != null) {
                    flag = LinkInfoType.Keyword.value
                    str = footer.substringAfter(match)
                } else {
                    if ((data.keyword?.length ?: 0) > 0) {
                        str = data.keyword
                        flag = LinkInfoType.Keyword.value
                    } else {
                        // This branch runs only when feed was null or empty, so str is also null
                        // or empty here, and the flag stays Sitemap.
                        str = data.feed
                    }
                }

                // type is always Keyword; the distinction between a keyword and a sitemap target
                // is carried by targetType.
                nativeCallHandler?.openNewsArticleList(
                    data.title,
                    LinkInfo(type = LinkInfoType.Keyword.value, targetUrl = str, targetType = flag)
                )
            }
        }
    }

    /** 将网页提供的收件人地址交由原生发送邮件 */
    fun handleSendEmailLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val str = args[analyticsRoute.argName] ?: return
        val params = JSONObject(str)
        // The key is read as spelled, "toRecepient". A missing or empty array ends the method
        // without sending.
        val sendTo = params.optJSONArray("toRecepient")
        if (sendTo == null || sendTo.length() <= 0) {
            return
        }
        val emailBuilder = StringBuilder()
        // Recipients are joined with commas. For example, ["a@x","b@y"] becomes "a@x,b@y".
        for (i in 0 until sendTo.length()) {
            if (emailBuilder.isNotEmpty()) {
                emailBuilder.append(",")
            }
            emailBuilder.append(sendTo[i].toString())
        }
        AppLogger.debug("TacticalHandler", "发送邮件地址：$emailBuilder")

        // A missing analyticsParams gives "" from optString, which parses to null, so
        // sendAuthorEmail then receives null.
        val analyticsParams = params.optString("analyticsParams").toJsonObject<HybridAnalyticsParamsInfo>()
        nativeCallHandler?.sendAuthorEmail(
            analyticsParams,
            emailBuilder.toString()
        )
    }

    /** 根据路由类型在内置 WebView 或 Custom Tabs 中打开网页地址 */
    fun handleOpenUrlLogic(
        context: Context,
        analyticsRoute: AnalyticsRoute,
        args: Map<String, String?>
    ) {
        var url = args[analyticsRoute.argName] ?: return
        val scheme = url.toUri().scheme

        if (scheme == "file" && url.matches("^file://[^/].*".toRegex())) {
            return
        }

        // Any URL whose scheme is not http or https is passed through decodeParam before it is
        // opened.
        if (scheme !in listOf("http", "https")) {
            url = url.decodeParam()
        }

        when (analyticsRoute) {
            is SafariRoute -> {
                // The browser intent is given as the trailing lambda of openCustomTab.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                CustomTabsUtils.openCustomTab(context, url) {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, url.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

            is WebRoute -> {
                // sceneId is present only when the call came from handleUrlProxy; otherwise it is
                // null.
                nativeCallHandler?.handleNavigation(
                    WebNavigationInfo(
                        openUrl = url,
                        sceneId = args["sceneId"]
                    )
                )
            }

            else -> {
                AppLogger.info("TacticalHandler", "Nothing to do!")
            }
        }
    }

    /**
     * 处理视频播放业务。
     *
     * 解析 H5 传递的 JSON 数据，并根据视频类型调用 [nativeCallHandler] 执行相应的播放逻辑：
     * - **brightCove**: 附带文章信息、埋点参数及栏目信息进行原生播放。
     * - 其他类型: 按视频地址播放。
     *
     * @param analyticsRoute 路由信息，包含参数名。
     * @param args 包含视频参数的键值对集合。
     */
    fun handlePlayVideoLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val json = args[analyticsRoute.argName] ?: return
        val playInfo = JSONObject(json)
        // A missing or unknown type, including an empty one, falls to the else branch and plays by
        // "url".
        when (playInfo.optString("type")) {
            "brightCove" -> {
                // Each optional nested value is read as a string and parsed on its own. A missing
                // key, or nested JSON that fails to parse, gives null for that argument.
                val articleInfo = if (playInfo.has("article")) {
                    playInfo.getString("article").toJsonObject<ArticleDataInfo>()
                } else {
                    null
                }

                val hybridAnalyticsParams = if (playInfo.has("analyticsParams")) {
                    playInfo.getString("analyticsParams").toJsonObject<HybridAnalyticsParamsInfo>()
                } else {
                    null
                }

                val meta = if (playInfo.has("meta")) {
                    playInfo.getString("meta").toJsonObject<NewsArticleInfo.MetaInfo>()
                } else {
                    null
                }

                // A missing videoId becomes an empty string.
                nativeCallHandler?.playBrightcove(
                    playInfo.optString("videoId"),
                    articleInfo,
                    hybridAnalyticsParams,
                    meta
                )
            }

            else -> {
                // A missing "url" passes an empty string to playVideo.
                nativeCallHandler?.playVideo(playInfo.optString("url"))
            }
        }
    }

    /** 通知原生功能处理播客相关操作 */
    fun handlePodcastLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val json = args[analyticsRoute.argName] ?: return
        val params = JSONObject(json)
        val category = params.optString("category", "")
        val label = params.optString("label", "")
        val action = params.optString("action", "")
        // Only the "Podcast" category is handled. Within it, a click is tracked as a custom app
        // event, pauseTTS pauses the TTS player, and every other action is ignored.
        if (category == "Podcast") {
            if (action == "click") {
                nativeCallHandler?.let { handler ->
                    handler.statisticsTracker.trackEvent(
                        AnalyticType.CUSTOM_APP_EVENT,
                        handler.pageStatisticsCreator.trackCategoryAction(category, action, label)
                    )
                }
            } else if (action == "pauseTTS") {
                nativeCallHandler?.let { it.ttsPlayerManager.pause() }
            }
        }
    }

    /** 分析操作记录并进行相关的埋点操作 */
    fun handleAnalyticsLogic(
        analyticsRoute: AnalyticsRoute,
        args: LinkedHashMap<String, String?>
    ) {
        val json = args[analyticsRoute.argName] ?: return
        val params = JSONObject(json)
        // optString never returns null, so this block always runs. Unknown modules do nothing
        // except the log line at the end.
        params.optString("module")?.let { module ->
            when (module) {
                "zbcom" -> {
                    val data = params.optString("data")
                    val eventName = params.optString("eventName")
                    // Empty data and the literal "{}" are skipped, and so is data that
                    // parseAnalyticDataFromJson cannot turn into params.
                    if (data != null && data.isNotEmpty() && data != "{}") {
                        nativeCallHandler?.let { handler ->
                            val analyzeTracker = handler.analyzeTracker
                            NativeCallHandler.parseAnalyticDataFromJson(data)?.let { param ->
                                analyzeTracker.tracker?.trackEvent(eventName, param)
                            }
                        }
                    }
                }

                "exposure" -> {
                    // 曝光数据
                    params.optString("data")?.let { data ->
                        if (data.isNotEmpty() && data != "{}") {
                            nativeCallHandler?.let { handler ->
                                val analyzeTracker = handler.analyzeTracker
                                NativeCallHandler.parseAnalyticDataFromJson(data)?.let { param ->
                                    if (param.getParam("screen_name") == ScreenName.HOME.value ||
                                        param.getParam("from")?.toString() == "recommendation"
                                    ) {
                                        // A news impression is sent only for the home screen or
                                        // for recommendation items. The experiment impression
                                        // below is sent for every parsed exposure.
                                        analyzeTracker.tracker?.trackEvent(NewsImpressionEvent.name, param)
                                    }
                                    analyzeTracker.tracker?.trackEvent(ExperimentImpressionEvent.name, param)
                                }
                            }
                        }
                    }
                }

                "ga" -> {
                    // Without a nested "data" field, the whole params object is parsed, including
                    // its "module" key.
                    val data = (if (params.has("data")) {
                        params.optString("data")
                    } else {
                        params.toString()
                    }) ?: return
                    // The return exits the method, so a payload that fails to parse also skips the
                    // log line at the end; the same holds at the ad_exposure return.
                    val analyticsParams = data.toJsonObject<HybridAnalyticsParamsInfo>() ?: return
                    nativeCallHandler?.let { it.statisticsTracker.trackHybridEvent(analyticsParams) }
                }

                "ad_exposure" -> {
                    val adData = if (params.has("data")) {
                        params.optString("data")
                    } else {
                        params.toString()
                    }
                    val data = adData.toJsonObject<Map<String, Any>>() ?: return
                    // The parsed map is serialized back to JSON before it is sent, so only JSON
                    // that parses as a map is forwarded.
                    nativeCallHandler?.sendAdExposeData(toJson(data))
                }
            }
        }

        AppLogger.info("TacticalHandler", "网页通知原生进行埋点[${params.optString("module")}],data=$params")
    }

    /**
     * 处理从 WebView 接收到的 URI，进行协议分发和参数解析。
     *
     * 负责将 H5 页面发起的特定 URI 转化为原生 App 的具体操作（如：页面导航、播放视频、分享等）。
     *
     * @param uri 包含协议和参数的 [Uri] 对象。
     * @return 解析出的参数为空时返回 false，其余情况返回 true。
     */
    fun dispatchUri(context: Context, uri: Uri) = (uri.host?.let { host ->
        // The route is the host followed by the path, e.g. tactical://push/detail gives "push/detail".
        host + (uri.path ?: "")
    })?.let { route ->
        // URI 协议路由分发
        val analyticsRoute = listOf(
            HomePageRoute.INSTANCE,           // 首页导航
            SwitchSelectionRoute.INSTANCE,    // 栏目切换
            SwitchHomeTabRoute.INSTANCE,      // 首页 Tab 切换
            HotNewsTabRoute.INSTANCE,         // 热点资讯切换
            KeywordSearchRoute.INSTANCE,      // 关键词搜索
            ArticleDetailRoute.INSTANCE,      // 文章详情
            ArticleListRoute.INSTANCE,        // 文章列表
            BylineRoute.INSTANCE,             // 作者文章列表
            ShareRoute.INSTANCE,              // 分享功能
            PlayVideoRoute.INSTANCE,          // 播放视频
            GalleryRoute.INSTANCE,            // 图集预览
            PushRoute.INSTANCE,               // 收藏相关
            AnalyticsEvent.INSTANCE,          // 埋点操作
            NotificationRoute.INSTANCE,       // 播客通知
            FeedbackRoute.INSTANCE,           // 帮助中心/反馈
            WebRoute.INSTANCE,                // 内置 WebView
            SafariRoute.INSTANCE,             // 系统浏览器
            MailtoRoute.INSTANCE,             // 邮件发送相关
            JsErrorRoute.INSTANCE             // JS 错误上报
        ).firstOrNull { route == it.value } ?: UnsupportedRoute.INSTANCE

        // URL 参数解析：将 Query 字符串转换为 Map 集合
        //    例子：tactical://article?id=123&type=news -> { "id": "123", "type": "news" }
        val configs = uri.toString().replace("^[^?]+\\?(.*)".toRegex(), "$1").split("&")
            .associate { item ->
                val index = item.indexOf('=')
                // The query is the text after the first '?', split on '&'. If there is no '?', the
                // regex does not match and the whole URI becomes one item. A pair such as "a=b=c"
                // splits at the first '=', giving key "a" and value "b=c".
                if (index >= 0) {
                    // 截取参数名与参数值
                    val key = item.take(index)
                    var value = item.substring(index + 1, item.length)
                    // Only "data" and "url" values are decoded; every other value stays exactly as
                    // it appears in the URI.
                    if (listOf("data", "url").contains(key) && value.isNotEmpty()) {
                        try {
                            // Values that start with an encoded http or https scheme skip
                            // decodeParam and get only the URLDecoder pass. Other values get both
                            // passes, and a decodeParam failure leaves the value unchanged.
                            if (!value.startsWith("http%3A%2F%2F") && !value.startsWith("https%3A%2F%2F")) {
                                value = value.decodeParam()
                            }
                        } catch (e: Exception) {
                            // 无法解码时保留原值
                        }
                        // URLDecoder turns '+' into a space and throws on a malformed '%' escape.
                        // dispatchUri does not catch that exception, so it reaches the caller; in
                        // handleUrlProxy, that means the URL counts as handled.
                        value = URLDecoder.decode(value, Charsets.UTF_8.name())
                    }
                    // Every key is logged with its decoded value, including keys that were not
                    // decoded.
                    AppLogger.info("TacticalHandler[Decode]", "[$key]解码数据：$value")
                    // When a key appears more than once, associate keeps the last value.
                    key to value
                } else {
                    // 没有参数值
                    item to null
                }
            }

        // The route was matched exactly against each route's value, falling back to
        // UnsupportedRoute; a URI with no host skips this block and yields true. associate builds
        // an insertion-ordered LinkedHashMap, which the cast and the first-key check for
        // UnsupportedRoute depend on.
        if (configs.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            handleURIData(context, analyticsRoute, configs as LinkedHashMap<String, String?>)
            true
        } else {
            false
        }
    } ?: true

    /** 设置点击 [ArticleDataInfo] 进行收藏或取消收藏时触发的回调 */
    fun setOnAddOrDeleteBookmarkCollection(block: (ArticleDataInfo) -> Unit) {
        // Replaces any earlier callback. Only handleCollectLogic invokes it, and only for a first
        // article with a non-empty documentId.
        onAddOrDeleteBookmarkCollection = block
    }

    /** 设置返回到前一地址的点击时触发的回调 */
    fun setOnBackToPreviousPage(block: (() -> Unit)?) {
        // Passing null means loadUrlOrGoBack does nothing when the WebView has no history.
        onBackToPreviousPage = block
    }

    /** 设置获取 Feed 路径对应栏目列表时触发的回调 */
    fun setOnFetchNewsListFeedPath(block: ((String, (List<NewsColumnInfo>) -> Unit) -> Unit)?) {
        // Passing null means a feed-based list request in handleNewsListLogic opens nothing.
        onFetchNewsListFeedPath = block
    }
}
