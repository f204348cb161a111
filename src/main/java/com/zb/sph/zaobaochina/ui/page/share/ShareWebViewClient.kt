/*
 * Serves a WebView's resource requests from three sources. URLs under the appassets domain's
 * /assets/ path come from the APK assets, image URLs come from a local file or from AppApiRepo,
 * and every other request is left to the WebView's default loading. Both shouldInterceptRequest
 * overloads pass through resolveInterceptedResponse, and only the WebResourceRequest form supplies
 * request headers. The page lifecycle and error callbacks only log, except onPageFinished, which
 * also passes the view and URL to the constructor's onWebPageLoadFinished callback.
 */
package com.zb.sph.zaobaochina.ui.page.share

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.webkit.WebViewAssetLoader
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import logging.AppLogger
import app.callback.MimeTypeResolver
import java.io.File
import java.io.FileInputStream

class ShareWebViewClient constructor(
    context: Context,
    private val appApiRepo: AppApiRepo,
    private val onWebPageLoadFinished: (view: WebView?, url: String?) -> Unit,
) : WebViewClient() {

    /**
     * Built lazily on the first asset request. Its domain and /assets/ handler match the prefix
     * checked in resolveInterceptedResponse, so only those URLs reach it.
     */
    private val webViewAssetLoader by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .setDomain("appassets.androidplatform.net")
            .build()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return resolveInterceptedResponse(request?.url?.toString(), request?.requestHeaders) ?:
        super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return resolveInterceptedResponse(url, null) ?:
        super.shouldInterceptRequest(view, url)
    }

    fun resolveInterceptedResponse(
        url: String?,
        headerMap: Map<String, String>?,
    ): WebResourceResponse? {
        // An asset URL always returns from this branch, even when the loader gives null, so it
        // never reaches the image branch. A null result makes the caller fall back to super, which
        // by default returns null and lets the WebView load the URL itself.
        if (url?.startsWith("https://appassets.androidplatform.net/assets/") == true) {
            AppLogger.debug(ShareArticleFragment.TAG, "请求了APK中的静态资源：${url}")
            val response = webViewAssetLoader.shouldInterceptRequest(url.toUri())
            if (response != null) {
                response.setStatusCodeAndReasonPhrase(200, "OK")
                AppLogger.debug(ShareArticleFragment.TAG, "请求了APK中的静态资源2结果：${response.statusCode}，${url}, ${response.data != null}")
            }
            return response
        }

        // isImage holds the MIME type string that MimeTypeResolver returns for the URL. If it is
        // null or empty, the request is not treated as an image and falls through to the WebView.
        val isImage = MimeTypeResolver.getImageMimeType(url)
        return if (!isImage.isNullOrEmpty()) {
            val inputStream = if (url?.startsWith("https://local.temp") == true) {
                // 去掉 "https://local.temp" 前缀，剩下的是本地文件路径
                val file = File(url.substring(18))
                if (file.exists()) {
                    FileInputStream(file)
                } else {
                    null
                }
            } else {
                null
            }
            AppLogger.debug(ShareArticleFragment.TAG, "请求了网络图片资源：${url}")
            val response = WebResourceResponse(
                isImage,
                null,
                inputStream ?: appApiRepo.getHttpImageStream(url ?: "", headerMap)
            )
            AppLogger.debug(ShareArticleFragment.TAG, "请求网络资源：${response.statusCode}, ${response.data != null}")
            response
        } else {
            null
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLogger.debug(ShareArticleFragment.TAG, "截图网页加载开始: $url")
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        AppLogger.debug(ShareArticleFragment.TAG, "截图网页加载完成(Visible): $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        AppLogger.debug(ShareArticleFragment.TAG, "截图网页加载成功")
        super.onPageFinished(view, url)
        onWebPageLoadFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // 发生网络错误时回调
        AppLogger.error(ShareArticleFragment.TAG, "onReceivedError: url=${request?.url} \n" +
                "error code: ${error?.errorCode}\n" +
                "error message: ${error?.description}")
        }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        AppLogger.error(ShareArticleFragment.TAG, "onReceivedHttpError: url=${request?.url} \n" +
                "error code: ${errorResponse?.statusCode}\n" +
                "error message: ${errorResponse?.reasonPhrase}")

    }

}
