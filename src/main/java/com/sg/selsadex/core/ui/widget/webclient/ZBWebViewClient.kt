/*
 * Routes WebView navigation, the base client's hooks and local asset loading. Both
 * shouldOverrideUrlLoading overloads pass URLs to judgeFetchArticleInfo. For recognized article
 * links, it fetches details through the native call handler and opens either the native article
 * screen or WebPageActivity; other links fall through to the base client. A/B-test reporting,
 * bookmarking, topic-category fetching and image streaming hand work to ApiManager, BookmarkQuery
 * or Glide, and results come back to the UI thread through activityRef. The asset loader is built
 * once, lazily, from the hybrid path and the fixed base URL.
 */
package com.sg.selsadex.core.ui.widget.webclient

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.widget.o2_2
import com.bumptech.glide.Glide
import com.google.gson.h_2
import com.sg.brisarex.app.LogUtils
import com.sg.selsadex.api.core.ApiManager
import com.sg.selsadex.api.repo.ApiCallback
import com.sg.selsadex.api.repo.ApiResultCallback
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.manager.HybridVersionManager
import com.sg.selsadex.core.objbox.query.BookmarkQuery
import com.sg.selsadex.core.objbox.table.BookmarkInfo
import com.sg.selsadex.core.ui.launcher.BaseNativeCallHandler
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.ui.common.activity.WebContentType
import com.sg.selsadex.ui.common.activity.WebPageActivity
import com.sg.elrenix.client.BaseWebViewClient
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.ArticleListInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.zb.sph.zaobaochina.R
import glide.AppGlideRequests
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import retrofit2.Call
import abtest.ABTestApiEssential
import abtest.ABTestEvent
import abtest.ABTestEventInfo
import abtest.ABTestEventRequest
import response.ApiResponse
import utils.drawableToInputStream
import w1.d_2

open class ZBWebViewClient(private val context : Context, private val nativeCallHandler: BaseNativeCallHandler?) : BaseWebViewClient(context, nativeCallHandler) {
    companion object{
        const val DEFAULT_VALUE = 0
    }

    //本次请求的url路径
    private var lastUrl: String ?= null

    /**
     * Holds the latest topic-category request so the next onFetchNewsListFeedPath call can cancel
     * it; at most one is held at a time.
     */
    private var pendingCall: Call<ApiResponse<ArrayList<NewsCategoryInfo>>> ?= null

    private val bookmarkQuery: BookmarkQuery by lazy { BookmarkQuery.instance }

    /**
     * HTTP基础链接
     */
    private val baseUrl: String = "https://app.news.example"

    /**
     * Asset路由类
     */
    private val webViewAssetLoader: d_2 by lazy {
        // Because the property is lazy, the hybrid path is read only on the first getAssetLoader
        // call; later changes to it are not picked up.
        val remoteUrl = HybridVersionManager.getHybridPath()
        val temp = BaseWebViewClient.localPrefixRegex
        // Removes the parts of the hybrid path that match localPrefixRegex and appends a
        // separator, giving the key paired with the handler.
        val key = "${temp.replace(remoteUrl, "")}${File.separatorChar}"
        // The bundled asset path selects the context-only handler; any other hybrid path is used
        // as a file directory after the same prefix stripping.
        val handler: d_2.c_2 = if (remoteUrl == "file:///android_asset/hybrid/TacticalTemplate") {
            d_2.a_2(context)
        } else {
            d_2.b_2(
                File(
                    BaseWebViewClient.localPrefixRegex.replace(
                        remoteUrl,
                        ""
                    )
                ), context
            )
        }
        val handlerList = arrayListOf(p0.c_2(key, handler))
        // The base URL with its scheme removed is the domain passed with every handler pair.
        val domain0 = BaseWebViewClient.schemeRegex.replace(baseUrl, "")
        d_2(
            handlerList.map {
                d_2.d_3(domain0, it.a, true, it.b)
            }
        )
    }

    /**
     * AB测试事件上报
     *
     *
     * [map] 事件数据
     */
    final override fun onAddABTest(map: Map<String, Any>) {
        val eventInfo = ABTestEventInfo(
            appId = "4.1.2", packageName = SphApplication.getAppContext().packageName, appName = SphApplication.getAppContext().getString(R.string.app_name),
            appChannel = "default", systemVersion = Build.VERSION.SDK_INT.toString(), systemModel = Build.MODEL, systemType = "app"
        )//app评估参数
        val list = arrayListOf<ABTestEvent>()
        // Each call reports exactly one event, built from the map's JSON form.
        val event = h_2().c(ABTestEvent::class.java, JSONObject(map).toString()) as ABTestEvent
        list.add(event)
        // The device id is converted with toString, so a null id becomes the string "null".
        val apiEssential = ABTestApiEssential(AppGlobalConfig.getDeviceId().toString())//设备评估参数
        val abTestEventRequest = ABTestEventRequest(eventInfo = eventInfo, eventList = list, apiEssential = apiEssential)
        // Sent asynchronously; the callback only logs the response code and message, and nothing
        // is retried.
        ApiManager.getAnalyticsApiService().sendABTestEvents2(abTestEventRequest).enqueue(
            ApiCallback {
                LogUtils.log("ABtest上报结果", "${it.code}${it.message}")
            }
        )

    }

    /**
     * 文章收藏
     *
     *
     * [articleInfo] 文章数据
     */
    final override fun onBookmarkArticle(articleInfo: ArticleDataInfo) {
        // The stored bookmark keeps only the document id and headline; the other fields of the
        // incoming article are not copied.
        val bookmarkInfo = BookmarkInfo(documentId = articleInfo.documentId,articleData = ArticleDataInfo(headline = articleInfo.headline))
        val result = bookmarkQuery.addBookmark(bookmarkInfo).execute()
        // If the activity reference is null or cleared, the result is dropped and nothing runs on
        // the UI thread.
        activityRef?.get()?.runOnUiThread(o2_2(5, result))
    }

    /**
     * 获取特殊专题栏目数据
     *
     * @param numId 栏目ID
     * @param onSuccess 请求成功回调
     */
    final override fun onFetchNewsListFeedPath(numId: String?, onSuccess: (List<NewsCategoryInfo>) -> Unit) {
        // Cancelling the previous call first means that, of rapid successive requests, only the
        // newest is left uncancelled.
        pendingCall?.cancel()
        pendingCall = null
        val call = ApiManager.getNewsApiService().getSpecialTopicCategories2(
            numId = numId
        )
        call.enqueue(ApiResultCallback(onApiResponse = { result ->
            activityRef?.get()?.runOnUiThread(NewsCategoryResultRunnable(apiResponse = result, onSuccess = onSuccess))
        }))
        pendingCall = call
    }

    /**
     * 通过Glide加载图片并转换为输入流
     *
     * [webUrl] 图片地址
     */
    final override fun loadImageStream(webUrl: String?): ByteArrayInputStream? {
        try {
            val requests = Glide.b(context).f(context) as AppGlideRequests
            requests.E(j3.f_2())
            val requestBuilder = requests.v(webUrl)
            val target = j3.d_2<Drawable>()
            requestBuilder.J(target, target, requestBuilder, n3.e_2.b)
            // Blocks the calling thread for up to 3000 ms waiting for the image.
            val drawable = target.get(3000, TimeUnit.MILLISECONDS)
            if (drawable != null) {
                return drawableToInputStream(drawable)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 处理Url跳转
     *
     * @param view 网页视图
     * @param url 跳转地址
     */
    fun judgeFetchArticleInfo(view: WebView?, url: String?): Boolean {
        // With deduplication on, lastUrl is updated even for URLs that turn out not to be article
        // links.
        if (skipRepeatedUrl()) {
            if (lastUrl == url) {
                return true
            }
            lastUrl = url
        }
        // A null URL counts as not an article link, so the caller handles it.
        val isArticleListUrl = url?.let { BaseWebViewClient.isNewsArticleUrl(it) } ?: false
        return if (isArticleListUrl) {
            LogUtils.e("b", "调试 ====> 判定内载链接是示例新闻链接：$url")
            // Prefers the WebView's context for starting activities and falls back to the client's
            // own.
            val context = view?.context ?: this.context
            // url is non-null here because isArticleListUrl is true only for a non-null URL.
            // Base64.DEFAULT inserts line breaks, so the encoded string ends with a newline.
            val encoderToUrl = String(Base64.encode(url!!.toByteArray(), Base64.DEFAULT))
            // With no handler, nothing is fetched, but the method still returns true, so the link
            // is neither opened nor loaded.
            nativeCallHandler?.let { handler ->
                handler.fetchArticleInfo(encoderToUrl) { detail ->
                    if (detail is ArticleDetailInfo) {
                        val valueResName = handler.checkExternalLink(detail)
                        val isSearchUrl = valueResName.first
                        // The pair's first value chooses the branch; its second value is the URL
                        // opened for external links.
                        val serverDetailUrl = valueResName.second
                        if (!isSearchUrl) {
                            LogUtils.e("b", "调试 ====> 详情页数据请求成功，跳转ArticleDetailActivity")
                            handler.openArticleDetail(encoderToUrl, arrayListOf(ArticleListInfo(url = encoderToUrl, isFromLink = true)))
                        } else {
                            LogUtils.e("b", "调试 ====> External链接，跳转WebPageActivity")
                            WebPageActivity.start(context, WebContentType.Url(serverDetailUrl))
                        }
                    } else {
                        LogUtils.e("b", "调试 ====> 详情页数据请求失败，跳转WebPageActivity")
                        WebPageActivity.start(context, WebContentType.Url(url))
                    }
                }
            }
            // Returned at once, before the asynchronous fetch completes, so the WebView does not
            // load the link.
            true
        } else false
    }

    /**
     * 是否设置非重复性跳转
     */
    open fun skipRepeatedUrl(): Boolean = false

    final override fun getDomain() = baseUrl

    final override fun getAssetLoader() = webViewAssetLoader

    final override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        LogUtils.e("b","调试 ====> 输出onReceivedHttpError\nrequest info ==> ${request}errorResponse ==> $errorResponse")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    final override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LogUtils.e("b","调试 ====>  示例内载链接是  ${request?.url}")
        // A null request yields the string "null" here, not a null value.
        val url = request?.url.toString()
        LogUtils.e("b","调试 ====> 判定内载链接是示例新闻链接")
        if ( judgeFetchArticleInfo(view, url)) {
            return true
        }
        // The base implementation's return value is ignored, and this overload always reports the
        // URL as handled.
        super.shouldOverrideUrlLoading(view, request)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Blank or null URLs skip article detection; the untrimmed URL is what gets checked. This
        // overload returns the base result instead of always true.
        val urlTrim = url?.trim()
        if (!urlTrim.isNullOrEmpty()) {
            if (judgeFetchArticleInfo(view, url)) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }



}
