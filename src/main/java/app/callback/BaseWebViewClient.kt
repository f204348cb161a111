/*
 * Routes a WebView's resource requests and link clicks through app-specific handling, with
 * subclasses supplying the asset loader, cached streams, article handling and bridge data. Both
 * shouldInterceptRequest overloads funnel into interceptRequestUri. It serves asset URLs, template
 * fonts and images itself and returns null for everything else, so the default WebView loading
 * takes over. Both shouldOverrideUrlLoading overloads first offer the URL to a lazily built
 * TacticalHandler, whose feed-path and bookmark callbacks call back into the subclass. A crashed
 * render process gets its view detached and destroyed.
 */
package app.callback

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import logging.AppLogger
import com.zb.sph.zaobaochina.app.manager.ArticleWebTemplate
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.CyletorWebViewClient
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import java.io.InputStream
import java.util.Locale

abstract class BaseWebViewClient(
    private val context: Context,
    private val nativeCallHandler: WebChromeCallback?
) : WebViewClient() {
    
    /** Whether internal links open in a new page rather than in this view. */
    open val jumpToAnotherWebPage = true
    
    /**
     * Built on the first getTacticalHandler call. The safe cast passes null when nativeCallHandler
     * is not a NativeCallHandler.
     */
    private val tacticalHandlerInstance: TacticalHandler by lazy {
        AppLogger.debug(TAG, "统计 ---- tacticalHandler init")
        TacticalHandler(nativeCallHandler as? NativeCallHandler)
            .apply {
                // Feed-path requests go to the subclass's loadBridgeData, and onResult receives
                // the response's data list, or an empty list when data is null.
                setOnFetchNewsListFeedPath { path, onResult ->
                    this@BaseWebViewClient.loadBridgeData(path) { onResult(it.data.orEmpty()) }
                }
                setOnAddOrDeleteBookmarkCollection { article ->
                    this@BaseWebViewClient.handleArticle(article)
                }
            }
    }

    /** The handler of this client's links; subclasses set their page callbacks on it. */
    open fun getTacticalHandler(): TacticalHandler = tacticalHandlerInstance
    
    /**
     * Returns a response to serve, or null so the caller falls back to the default loading.
     * forceIntercept only changes how images are answered: the request overload passes
     * isForMainFrame, while the legacy string overload always passes false.
     */
    fun interceptRequestUri(url: Uri, forceIntercept: Boolean): WebResourceResponse? {
        val urlStr = url.toString()
        
        // 拦截APK中的assets资源
        if (urlStr.startsWith("https://appassets.androidplatform.net/assets/")) {
            AppLogger.info(TAG, "请求了APK中的静态资源：" + urlStr)
            // The WebViewAssetLoader maps these URLs onto bundled files, and its result can itself
            // be null.
            return getAssetLoader().shouldInterceptRequest(url)
        }
        // A font URL whose cached stream is null ends at the final null; it is never checked as an
        // image, because the image branch is the else.
        if (ArticleWebTemplate.getArticleWebTemplateFontURLRegex().matches(urlStr)) {
            openCachedStream(urlStr)?.let { stream ->
                val ext = MimeTypeMap.getFileExtensionFromUrl(urlStr).lowercase(Locale.ROOT)
                // The MIME type comes only from the URL extension and is null when the extension
                // is unknown. The encoding is left null.
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                return WebResourceResponse(mime, null, 200, "Success", null, stream)
            }
        } else {
            // 查询URL是否为图片以及是哪一种图片
            getImageMimeType(urlStr).takeUnless {
                it.isNullOrEmpty()
            }?.let { imageMimeType ->
                if (forceIntercept) {
                    // 主框架直接打开图片时，用HTML页面包裹显示
                    val title = url.lastPathSegment
                    // The title and src are HTML-encoded, so quotes or angle brackets in the URL
                    // cannot break the markup.
                    val html = "<!DOCTYPE html><html><head>  <meta charset=\"utf-8\">  <meta name=\"viewport\" content=\"width=100%,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">  <title>" +
                            TextUtils.htmlEncode(title ?: "") +
                            "</title></head><body>   <img style=\"max-width:100%;\" src=\"" +
                            TextUtils.htmlEncode(url.toString()) +
                            "\"/></body></html>"
                    val stream = html.byteInputStream()
                    
                    val type = "text/html"
                    val encoding = "UTF_8"
                    return WebResourceResponse(type, encoding, stream)
                        .apply {
                            setStatusCodeAndReasonPhrase(
                                200,
                                "OK"
                            )
                        }
                }
                
                // This cast throws for a subclass that is not a CyletorWebViewClient. Both callers
                // catch the exception and fall back to default loading.
                val articleClient = this as CyletorWebViewClient
                var imageData: InputStream? = null
                // URLs matching this cg.gif path are not fetched, so their response carries the
                // image MIME type with a null stream.
                if (!Regex("^https?://[^/]+/appapi/apm-m/cg\\.gif.*$").matches(urlStr)) {
                    // Icons and SVGs are read through the plain file stream, and every other image
                    // type through the image stream.
                    val isIconOrSvg = imageMimeType in arrayOf("image/x-icon", "image/svg+xml")
                    imageData = if (isIconOrSvg) {
                        articleClient.appApiRepo.getHttpFileStream(urlStr)
                    } else {
                        articleClient.appApiRepo.getHttpImageStream(urlStr, null)
                    }
                }
                
                return WebResourceResponse(imageMimeType, null, imageData)
            }
        }
        
        return null
    }
    
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Together with the start log in onPageStarted, this brackets one page load for timing.
        AppLogger.info("", "-----> 页面加载完成！" + url)
        AppLogger.debug("", "性能统计-网页加载-结束")
    }
    
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLogger.debug("", "性能统计-网页加载-开始")
    }
    
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        AppLogger.debug(TAG, "统计 ---- onReceivedError 1 start")
        super.onReceivedError(view, request, error)
        AppLogger.error(
            TAG,
            "网页[${request?.url}]加载出错：code=${error?.errorCode},description=${error?.description}"
        )
        AppLogger.debug(TAG, "统计 ---- onReceivedError 1 end")
    }
    
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // didCrash is only available from API 26. Returning true tells the WebView the app handled
        // the loss, and this view must then never be used again, hence the removal and destroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (detail?.didCrash() == true) {
                try {
                    val parent = view?.parent
                    val aViewGroup: ViewGroup? = (parent as? ViewGroup)
                    aViewGroup?.removeView(view)
                    view?.destroy()
                } finally {
                    // Because this is in a finally block, the error is logged even if the removal
                    // throws; in that case the exception propagates and true is not returned.
                    AppLogger.error(
                        TAG,
                        "WebView渲染进程崩溃"
                    )
                }
                
                return true
            }
        }
        
        // Below API 26, or when the renderer was killed rather than crashed, the default handling
        // applies.
        return super.onRenderProcessGone(view, detail)
    }
    
    final override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        try {
            // The trimmed value is only used to skip blank URLs; the untrimmed URL is what gets
            // parsed.
            val trimmed = url?.trim()
            if (!trimmed.isNullOrEmpty()) {
                val response = interceptRequestUri(Uri.parse(url), false)
                return response ?: super.shouldInterceptRequest(view, url)
            }
            return super.shouldInterceptRequest(view, url)
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
            return super.shouldInterceptRequest(view, url)
        }
    }
    
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // An empty URL counts as handled, so the method returns true and nothing loads.
        val notHandled = if (url.isEmpty()) {
            false
        } else {
            // handleUrlProxy returns true when it took over the URL, which makes notHandled false
            // and leads to return true.
            !getTacticalHandler().handleUrlProxy(context, url, jumpToAnotherWebPage, view)
        }
        // An unhandled main-frame GET is reloaded in the same view with its original request
        // headers. Otherwise, false lets the WebView load it normally.
        if (notHandled && view != null) {
            val requestUrl = request?.url?.toString()
            if (requestUrl != null) {
                val requestHeaders = request.requestHeaders
                if (requestHeaders != null && request.isForMainFrame &&
                    request.method.equals("GET", ignoreCase = true)
                ) {
                    view.loadUrl(requestUrl, requestHeaders)
                    return true
                }
            }
            // Subframe requests, non-GET methods and requests without headers are left to the
            // WebView.
            return false
        }
        return true
    }
    
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        AppLogger.debug(TAG, "统计 ---- onReceivedError 2 start")
        AppLogger.error(
            TAG,
            "网页[$failingUrl]加载出错：code=$errorCode,description=$description"
        )
        super.onReceivedError(view, errorCode, description, failingUrl)
        AppLogger.debug(TAG, "统计 ---- onReceivedError 2 end")
    }
    
    final override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        try {
            val url = request.url ?: return super.shouldInterceptRequest(view, request)
            // Passing isForMainFrame means an image opened as a top-level page gets the HTML
            // wrapper, while embedded images are streamed.
            val response = interceptRequestUri(url, request.isForMainFrame)
            return response ?: super.shouldInterceptRequest(view, request)
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
            return super.shouldInterceptRequest(view, request)
        }
    }
    
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // In this legacy path a null or empty URL is treated as handled and blocked.
        val handled = if (!url.isNullOrEmpty()) {
            getTacticalHandler().handleUrlProxy(context, url, jumpToAnotherWebPage, view)
        } else {
            true
        }
        if (handled) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
    
    /**
     * Serves the appassets.androidplatform.net/assets URLs in interceptRequestUri.
     */
    abstract fun getAssetLoader(): WebViewAssetLoader
    
    /**
     * Receives articles from the TacticalHandler bookmark callback.
     */
    abstract fun handleArticle(articleInfo: ArticleDataInfo)
    
    /**
     * Must call onSuccess with a response whose data list is forwarded to the feed-path callback.
     */
    abstract fun loadBridgeData(bid: String?, onSuccess: (ApiResponseInfo<ArrayList<NewsColumnInfo>>) -> Unit)
    
    /**
     * A null return means the font request falls back to default loading.
     */
    abstract fun openCachedStream(url: String): InputStream?
    
    companion object {
        const val SCHEME_DEEPLINK = "newsapp"
        private const val SCHEME_FILE = "file"
        const val SCHEME_TACTICAL = "tactical"
        
        private var TAG = BaseWebViewClient::class.java.simpleName
        
        private val fileRegex = "^$SCHEME_FILE://".toRegex()
        private val httpRegex = "^https?://".toRegex()
        private val webUrlRegex = "^https?://.*".toRegex()
        
        /**
         * 返回URL对应的图片MIME类型，不是图片时返回null
         */
        fun getImageMimeType(url: String): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url).lowercase(Locale.ROOT)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?.takeIf { it.startsWith("image/") }
        }
    }
}
