/*
 * Customizes WebView behaviour for news pages on top of BaseWebViewClient by overriding hooks the
 * base client calls. It serves fonts and local files as streams, provides an asset loader for the
 * /assets/ path, fetches column data and adds or removes article bookmarks. The repositories, the
 * bookmark query and the asset loader are built lazily from the Context, so nothing is created
 * until a hook first needs it. When a page from an internal address starts loading, a
 * click-throttling script is injected, and each main-frame navigation passes through a routing
 * step that can redirect one fixed address prefix. The only mutable state is the job of the latest
 * column fetch.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient

import com.zb.sph.zaobaochina.utils.json.toJson
import app.analytics3.AnalyticsLocator
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import logging.AppLogger
import androidx.core.net.toUri
import app.callback.BaseWebViewClient
import com.zb.sph.zaobaochina.api.repo.RepoProvider
import kotlinx.coroutines.Job
import weburl.WebUrlPatterns

/**
 * When impactForOtherResourceLoadError is true, every call to the request-based
 * shouldOverrideUrlLoading also records the URL's inline query parameter as the analytics keyword.
 */
abstract class CyletorWebViewClient(
    private val activity: Context,
    chromeCallback: WebChromeCallback?,
    private val impactForOtherResourceLoadError: Boolean = false,
) : BaseWebViewClient(activity, chromeCallback) {

    private val context: Context get() = activity
    private val tag = "CyletorWebViewClient"

    val appApiRepo: AppApiRepo by lazy { RepoProvider.getFeedbackRepo(context) }

    private val newsApiRepo: NewsApiRepo by lazy {
        NewsApiRepoProvider.provideNewsApiRepo(context)
    }

    private val bookmarkQuery: BookmarkQuery by lazy {
        BookmarkQuery.getBookmarkQuery(context)
    }

    /**
     * 使用本地的stream流
     * @param url 资源地址
     * @return inputStream?
     */
    override fun openCachedStream(url: String): InputStream? {
        // Any exception while opening a stream is logged as a warning and turned into a null
        // result, so this method never throws.
        return try {
            when {
                url.endsWith(".otf") -> {
                    val otfFiles = mapOf(
                        "NotoSansSC-Regular.otf" to R.raw.sc_regular,
                        "NotoSansSC-Medium.otf" to R.raw.sc_medium,
                        "NotoSansSC-Bold.otf" to R.raw.sc_bold
                    )
                    // The name after the last slash is matched against the bundled fonts, and a
                    // URL without a slash is used whole: for example,
                    // ".../fonts/NotoSansSC-Bold.otf" becomes "NotoSansSC-Bold.otf" and opens
                    // R.raw.sc_bold.
                    val target = url.substringAfterLast("/", url)
                    if (otfFiles.keys.contains(target)) {
                        context.resources.openRawResource(otfFiles[target]!!)
                    } else {
                        // A font that is not bundled is opened only if the URL names an existing
                        // regular file; otherwise the result is null.
                        val file = File(url)
                        if (file.exists() && file.isFile) {
                            FileInputStream(file)
                        } else {
                            null
                        }
                    }
                }
                else -> {
                    // 去掉开头的文本
                    val target = url.replace(Regex("^file://"), "")
                    // For non-font URLs the file is opened without an existence check, so a
                    // missing file throws here and the catch below returns null.
                    FileInputStream(File(target))
                }
            }
        } catch (e: Exception) {
            AppLogger.w("AppApiRepo", "[getFileStream]: $e")
            null
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        val domainRegex = WebUrlPatterns.internalUrlRegex
        // The script is injected only when there is a view and the URL matches the
        // internal-address pattern; any other page is left untouched.
        if (url != null && domainRegex.containsMatchIn(url) && view != null) {
            try {
                // The click handler marks an anchor as clicked and clears the mark after 1000 ms.
                // A second click on the same link within that second is cancelled with
                // preventDefault, which blocks rapid repeated navigation. The script uses
                // addEventListener when the document has it and attachEvent otherwise.
                val js = """var anchorClickHandler = function (e) {
        var anchor = e.target.closest("a[href]");
        if (!anchor) return;
         return anchor && anchor.clicked ?
            !!e.preventDefault()
            :(function () {
                anchor.clicked = true
                return !!setTimeout(function () {
                    anchor.clicked = false
                },1000)
            })()
    }
!!document["addEventListener"] ?
document.addEventListener("click",anchorClickHandler) :
document.attachEvent("onclick", anchorClickHandler);"""
                view.evaluateJavascript(js) { }
            } catch (e: Exception) {
                AppLogger.e("JavascriptExecutor", "执行a标签单击JS错误：$e")
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        AppLogger.e(
            tag,
            "调试 ====> 输出onReceivedHttpError\nrequest info ==> ${request}" +
                    "errorResponse ==> $errorResponse"
        )
        super.onReceivedHttpError(view, request, errorResponse)
    }

    private var getSpecialTopicCategories2Job: Job? = null

    /**
     * 加载栏目数据
     */
    override fun loadBridgeData(bid: String?, onSuccess: (ApiResponseInfo<ArrayList<NewsColumnInfo>>) -> Unit) {
        // Any fetch still running is cancelled before a new one starts, so at most one column
        // request is tracked and only the newest job is kept.
        getSpecialTopicCategories2Job?.apply {
            cancel()
            getSpecialTopicCategories2Job = null
        }
        getSpecialTopicCategories2Job = newsApiRepo.fetchNewsColumns(bid) { onSuccess(it) }
    }

    /**
     * 根据url处理页面加载
     * @param view WebView?
     * @param url String?
     * @return Boolean
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }


    /**
     * 处理 Web 页面在加载过程中收到的请求，并决定是否需要附加特定的请求头信息
     * @param view WebView?
     * @param request WebResourceRequest?
     * @return Boolean
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        AppLogger.e(tag, "调试 ====>  新闻内载链接是  ${request?.url}")
        // A null request is treated as "about:blank", so the analytics step below always has a URL
        // to parse.
        val googleUrl: String = request?.url?.toString() ?: "about:blank"
        if (impactForOtherResourceLoadError) {
            val sc = AnalyticsLocator.fromContext(context)
            // For example, "...?inline=abc" sets the keyword to "abc", while a URL without that
            // parameter sets an empty string.
            sc.setKeyword(googleUrl.toUri().getQueryParameter("inline").orEmpty())
        }
        // 请求是否是 Web 页面的主页面（main frame）的请求
        val headers: Map<String, String> = request?.requestHeaders ?: emptyMap()
        // Sub-frame and null requests return false immediately, so the WebView loads them itself
        // and the base class is never consulted.
        if (request != null && request.isForMainFrame) {
            // A main-frame URL starting with this fixed prefix is redirected to a fixed profile
            // address, keeping the original request headers.
            if (googleUrl.startsWith("https://www.toutiao.com/c/user/token/EXAMPLE_USER_TOKEN")) {
                // A handler registered for in-app URL opening takes precedence, and the view loads
                // the address directly only when no handler is set.
                val hd: ((String, Map<String, String>) -> Unit)? = getTacticalHandler().onInternalOpenWebUrl
                if (hd != null) {
                    hd.invoke("https://profile.zjurl.cn/rogue/ugc/profile/?user_id=1234567890&media_id=1234567890&request_source=1", headers)
                } else {
                    view?.loadUrl("https://profile.zjurl.cn/rogue/ugc/profile/?user_id=1234567890&media_id=1234567890&request_source=1", headers)
                }
                // Returning true tells the WebView to drop the original navigation because it has
                // been handled here.
                return true
            }
        } else {
            return false
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun handleArticle(articleInfo: ArticleDataInfo) {
        // Articles without a document id are ignored, and no bookmark or snackbar is produced.
        val id = articleInfo.documentId ?: return
        val info = BookmarkInfo(
            bookmarkId = id,
            cardItem = toJson(ArticleDataInfo(headline = articleInfo.headline))
        )
        // The second element of the returned pair gives the tip-text resource shown in the
        // snackbar.
        val type = bookmarkQuery.addOrDeleteCollect(info).second
        showSnackBarResByContext(context, type.tipTextId)
    }


    /**
     * 获取资源加载器。
     *
     * @return WebViewAssetLoader 实例，用于管理应用程序的本地资源。
     */
    private val webViewAssetLoader: WebViewAssetLoader by lazy { createAssetLoader() }

    /**
     * 创建 WebViewAssetLoader 实例。
     *
     * @return WebViewAssetLoader 实例，该实例配置了用于处理特定前缀的路径处理器。
     */
    private fun createAssetLoader(): WebViewAssetLoader {
        // Only requests under the "/assets/" path are served from the app's bundled assets, and
        // the lazy property above ensures getAssetLoader always returns this one instance.
        return WebViewAssetLoader.Builder()
            .addPathHandler(
                "/assets/",
                WebViewAssetLoader.AssetsPathHandler(context)
            )
            .build()
    }

    /**
     * 获取 WebViewAssetLoader 实例。
     *
     * @return WebViewAssetLoader 实例，用于访问应用程序的本地资源。
     */
    override fun getAssetLoader(): WebViewAssetLoader = webViewAssetLoader

    private val baseURL = "https://www.news.example"

}
