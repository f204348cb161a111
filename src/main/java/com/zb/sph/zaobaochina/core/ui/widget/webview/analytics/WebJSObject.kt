/*
 * Connects a WebView page to native code. The page sends JSON strings through call/postNative or
 * callNative, which are parsed with Gson and routed by methodName and action to registered
 * listeners, bookmark database queries or direct replies. Replies go back through
 * loadInternalTacticalCallbackJs, which calls either a named JavaScript function path or
 * window.internalTactical.callbacks.on with the callback id. Callback ids and names from lifecycle
 * messages are kept in fields, so later loading and refresh calls reply to the most recent request
 * by default. Several branches cast this object or a listener to a concrete type (WebJsBridge,
 * NativeCallHandler, PageSizeWebViewHandler, ArticlePagerHandler), so those are the types that
 * must be supplied.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics

import com.zb.sph.zaobaochina.utils.json.toJson
import android.app.Activity
import android.util.Size
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.app.handler.ArticlePagerHandler
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.handler.PageSizeWebViewHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewKeyListener
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewLoadListener
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewScrollListener
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewTouchListener
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsEventFrameData
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.SceneType
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo_
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.bookmark.NewsBookmarkStatus
import com.zb.sph.zaobaochina.data.share.ShareInfo
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import app.bookmark.BookmarkDeleteCollectionNotifyEvent
import app.bookmark.BookmarkDeleteHistoryNotifyEvent
import app.dimens.DimensionUtils
import logging.AppLogger
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject
import io.objectbox.query.QueryBuilder

/**
 * 与JavaScript交互
 */
abstract class WebJSObject(private val activity: Activity?, private val webView: WebView?) : CoroutineScope {

    /**
     * A SupervisorJob lets one failed child coroutine end without cancelling the scope or its
     * siblings. IO is only the default: every WebView call here switches to Main first, because
     * WebView methods must run on the UI thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    // 通用的回调对象
    private var nativeCallHandler: WebChromeCallback? = null

    // Hybrid主页面加载事件
    private var onPageLoadHandlerListener: WebBridgeCallback? = null

    // Hybrid语音重绘事件
    private var ttsContentHandlerListener: WebViewLoadListener? = null

    // Hybrid上翻/下翻页面
    private var onChangeArticlePageHandlerListener: WebViewTouchListener? = null

    // Hybrid改变书签状态
    private var onBookmarkHandlerListener: WebViewScrollListener? = null

    // WebView内容高度变化
    var onPageChangeListener: WebViewKeyListener? = null
        /**
         * Other code may read the listener, but only setOnPageChangeListener can replace it.
         */
        private set

    // 当前文章数据加载
    private var pageLoadingCbId = ""
    /**
     * Filled when a TALifeCycle "loading" message arrives; loading() uses these as default
     * arguments, so calling it with only data answers the latest loading request. Until then the
     * id is empty and the name is empty, not null.
     */
    private var pageLoadingCbName: String? = ""

    // 下拉刷新操作回调
    private var pageRefreshCbId = ""
    /**
     * Filled by TALifeCycle "refresh" and used as the defaults of refresh(); the field name is
     * used exactly as declared.
     */
    private var oageRefreshCbName: String? = ""

    // 上拉加载更多操作回调
    private var pageLoadMoreCbId = ""
    /**
     * Filled by TALifeCycle "loadmore" together with its id, just before onLoadMore is called.
     */
    private var pageLoadMoreCbName: String? = ""

    // 界面元素动态调整
    private var updateStateCbId = ""
    /**
     * Filled by TALifeCycle "updateState", whether or not the state was renderFinished.
     */
    private var updateStateCbName: String? = ""

    // 收藏夹/浏览器 操作类型【刷新页面/增量数据】
    private var bookmarkType = ""

    // WebView尺寸数据
    private var webViewPortSize = Size(0, 0)

    // 注解: @JavascriptInterface
    /**
     * 供JS调用使用
     *
     * @param message JS通信回调
     */
    @JavascriptInterface
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * JavascriptInterface methods are called on a WebView binder thread, not the UI thread, so
     * postNative has to move any UI work itself.
     */
    fun call(message: String) {
        postNative(message)
    }

    // 注解: @JavascriptInterface
    /**
     * webview跳转(JS)
     *
     * @param navigation 跳转相对参数
     */
    @JavascriptInterface
    fun callNative(navigation: String) {
        // The raw payload is logged before parsing, so even a malformed navigation message shows
        // up in the log.
        AppLogger.info(TAG, "js调用 callNative(),数据: $navigation")

        // 解析数据
        // 分析类型
        analyticsWebNavigation(navigation)
    }

    /**
     * 调用Js方法
     */
    fun executeJsFromGetRequest(cbId: String, name: String?, data: String): WebJSObject {
        // Replies with isCallback set to true and returns this, so several calls can be chained.
        loadInternalTacticalCallbackJs(cbId, name, data, true)
        return this
    }

    fun executeJsFromPostRequest(cbId: String, cbName: String?, data: String): WebJSObject {
        // Takes exactly the same reply path as the GET variant; the two differ only in name.
        loadInternalTacticalCallbackJs(cbId, cbName, data, true)
        return this
    }

    // 注解: @JavascriptInterface
    /**
     * 获取平台类型
     *
     * @return platform
     */
    @JavascriptInterface
    fun platform(): String {
        // A null activity skips the tablet check, so the result is "Android" even on a tablet.
        return if (activity != null && DeviceUtils.isTablet(activity)) {
            "AndroidTablet"
        } else {
            "Android"
        }
    }

    // 注解: @JavascriptInterface
    /**
     * 获取平台版本
     *
     * @return platformVersion
     */
    @JavascriptInterface
    abstract fun appVersion(): String

    // 注解: @JavascriptInterface
    /**
     * @return region
     */
    @JavascriptInterface
    fun region(): String = "cn"


    // 注解: @JavascriptInterface
    /**
     * 获取当前应用语言类型
     *
     * @return 语言类型
     */
    @JavascriptInterface
    fun appChineseType(): String {
        // Fixed value; the page always receives simplified Chinese.
        return "sc"
    }

    // 注解: @JavascriptInterface
    /**
     * H5所需的用户身份标识（设备唯一ID）
     *
     * @return 设备唯一ID
     */
    @JavascriptInterface
    abstract fun getDeviceUniqueID(): String

    // 注解: @JavascriptInterface
    /**
     * 判断是否安卓平台
     *
     * @return 判断是否安卓平台。默认安卓
     */
    @JavascriptInterface
    fun isAndroid(): Boolean {
        // Constant answer the page can use to tell this bridge from other platforms.
        return true
    }

    // 注解: @JavascriptInterface
    /**
     * 应用程序不同字体大小的class名称
     *
     * @return 应用程序不同字体大小的class名称
     */
    @JavascriptInterface
    fun appFontSize(): String {
        return try {
            // Prefers the WebView's context and falls back to the activity; when both are null it
            // returns Standard without reading any config.
            val ctx = webView?.context ?: activity ?: return TypographyScaleType.Standard.name
            val appGlobalConfig = DeepLinkHelper.getAppGlobalConfig(ctx)
            (appGlobalConfig.typographyScaleManagerValue.typographyScaleType.value ?: TypographyScaleType.Standard).name
        } catch (_: Throwable) {
            // Any failure while reading the config also gives Standard, so the page always gets a
            // valid scale name.
            TypographyScaleType.Standard.name
        }
    }

    /**
     * 修改webview字体大小
     */
    fun execUpdateArticleBodyFontSize(
        currentScale: String = "Standard",
        fontMap: String? = null,
        scaleMap: String? = null
    ): WebJSObject {
        runOnUiThread {
            // 去掉JSON键名的引号
            val fontMapJs = fontMap?.let { Regex("\\{\"(\\w+)\":").replace(it, "{\$1:") }
            val scaleMapJs = scaleMap?.let { Regex("\\{\"(\\w+)\":").replace(it, "{\$1:") }
            // Builds a JavaScript object literal, not JSON, and the maps are inserted as raw
            // script text.
            val jsString =
                "window.internalTactical.setWebviewFontSize({current:\"$currentScale\",fontMap:$fontMapJs,scaleMap:$scaleMapJs})"
            webView?.evaluateJavascript(jsString, null)
        }
        return this
    }

    // Hybrid模板初始化数据
    fun loading(cbId: String = pageLoadingCbId, cbName: String? = pageLoadingCbName, data: String = ""): WebJSObject {
        AppLogger.debug("WebJSObject", "Hybrid模板初始化数据：\n$data")
        // The reply uses isCallback false, unlike the GET/POST helpers, which pass true.
        loadInternalTacticalCallbackJs(cbId, cbName, data, false)
        return this
    }

    // Hybrid模板刷新数据
    fun refresh(cbId: String = pageRefreshCbId, cbName: String? = oageRefreshCbName, data: String): WebJSObject {
        AppLogger.debug("WebJSObject", "Hybrid模板刷新数据：\n$data")
        loadInternalTacticalCallbackJs(cbId, cbName, data, false)
        return this
    }

    // 广告帧
    fun getAdsFrame(callCbName: String?, htmlParamsInfo: HtmlParamsInfo?, callback: (String, HtmlParamsInfo, AdsEventFrameData) -> Unit): WebJSObject {
        // Without a callback name or parameters there is nothing to request, so the call does
        // nothing and still returns this for chaining.
        if (callCbName.isNullOrEmpty() || htmlParamsInfo == null) {
            return this
        }

        launch(Dispatchers.Main) {
            // JSONObject.quote turns the id into a quoted, escaped JavaScript string, for example
            // 12 becomes "12", so an id cannot break out of the argument.
            val jsString = "window.internalTactical.getFrame(${JSONObject.quote("${htmlParamsInfo.id}")})"

            // evaluateJavascript hands the script's result to AdsFrameCallback. The wrapping
            // lambda replaces a null name with callCbName and null params with htmlParamsInfo, so
            // the caller's callback always receives non-null values.
            webView?.evaluateJavascript(
                jsString,
                AdsFrameCallback(
                    htmlParamsInfo,
                    this@WebJSObject,
                    callback = { name, params, data -> callback(name ?: callCbName, params ?: htmlParamsInfo, data) },
                    functionName = callCbName
                )
            )
        }

        return this
    }

    // 暂停所有Brightcove视频播放
    fun pauseAllBrightCoveVideos() {
        runOnUiThread {
            // Calls the page's hook that pauses every embedded video player; the second argument
            // is null because no result is needed.
            webView?.evaluateJavascript("window.internalTactical.pauseAllBrightcovePlayers();", null)
        }
    }

    // 设置模板暗黑模式
    fun setDarkMode(darkMode: Boolean): WebJSObject {
        AppLogger.debug(TAG, "设置模板暗黑模式: $darkMode")

        // The guard means a page that has not yet defined internalTactical or switchDarkMode only
        // logs to the console instead of raising a script error. The Boolean is inserted as true
        // or false.
        val jsString = """
            if(window.internalTactical && window.internalTactical.switchDarkMode){ 
                window.internalTactical.switchDarkMode($darkMode) 
            }else{ 
                console.log('switchDarkMode undefined') 
            }
        """.trimIndent()

        runOnUiThread {
            webView?.evaluateJavascript(jsString, null)
        }
        return this
    }

    // 初始化回调对象
    fun setOnNativeCallHandler(nativeCallHandler: WebChromeCallback?): WebJSObject {
        // Like the other setters, stores the reference and returns this so setup can be chained.
        this.nativeCallHandler = nativeCallHandler
        return this
    }

    // 初始化Hybrid主页面加载事件
    fun setOnLoadingHandlerListener(listener: WebBridgeCallback): WebJSObject {
        onPageLoadHandlerListener = listener
        return this
    }

    // 初始化Hybrid上翻/下翻页面事件
    fun setOnChangeArticlePageHandlerListener(listener: WebViewTouchListener): WebJSObject {
        onChangeArticlePageHandlerListener = listener
        return this
    }

    // 初始化WebView内容高度变化事件
    fun setOnPageChangeListener(listener: WebViewKeyListener): WebJSObject {
        onPageChangeListener = listener
        return this
    }

    // 消息处理：post JS bridge call
    @JavascriptInterface
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Central dispatcher for bridge messages. A message is {methodName, action, cbId, cbName,
     * param}. Each methodName branch checks its own actions, and unknown actions inside a known
     * method are ignored without any reply.
     */
    fun postNative(message: String) {
        AppLogger.debug(TAG, "[window._zbnative.call], 数据: $message")

        // A blank or unparsable message becomes null, and the elvis return drops it after logging,
        // so bad input never reaches the dispatch below.
        val dataMap = try {
            if (message.trim().isNotEmpty()) {
                GsonBuilder().serializeNulls().create()
                    .fromJson<CallNativeMessageInfo>(message, object : TypeToken<CallNativeMessageInfo>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.error("GsonUtils", e)
            null
        } ?: return

        // 指令集或标题
        if (dataMap.methodName.isEmpty() || dataMap.action.isEmpty()) {
            // Both fields are required; a message with either one empty is ignored without a
            // reply.
            return
        }
        // 模板id
        val cbId = dataMap.cbId
        // 回调函数名称
        val cbName = dataMap.cbName
        // Branches that touch listeners or the WebView switch to the UI thread. The
        // database-backed queries run directly on the calling bridge thread.
        when (dataMap.methodName) {
            "HeightObserverPlugin" -> {
                // webView组件内容获取后的高度
                // 模板初始化
                val param: Any? = dataMap.param
                // Gson reads JSON numbers inside a map as Double, so a height of 640 arrives as
                // 640.0, becomes "640.0", then 640f dp, and is then converted to pixels at the
                // current density. A non-numeric height makes toFloatOrNull return null and
                // nothing happens.
                if (dataMap.action == "initialize" && param is Map<*, *> && param.containsKey("height")) {
                    param["height"].toString().toFloatOrNull()?.let { dpValue ->
                        val pxValue = DimensionUtils.dpToPxCurrent(dpValue)
                        // Set webview高度
                        runOnUiThread {
                            // The registered page-change listener must be a
                            // PageSizeWebViewHandler, because it is cast without a check.
                            onPageChangeListener?.let { listener ->
                                (listener as PageSizeWebViewHandler).onPageSizeChanged(pxValue.toInt())
                            }
                        }
                    }
                }
            }

            "TALifeCycle" -> {
                // 模板生命周期
                runOnUiThread {
                    // All lifecycle actions run on the UI thread, so the stored callback ids are
                    // written there too.
                    when (dataMap.action) {
                        "updateState" -> {
                            val param: Any? = dataMap.param
                            if (param is Map<*, *>) {
                                // A renderFinished state triggers onRenderFinished before
                                // onUpdateState, and both run in the same UI-thread block.
                                if (param.containsKey("state") && param["state"] == "renderFinished") {
                                    onPageLoadHandlerListener?.onRenderFinished()
                                }
                            }
                            updateStateCbId = cbId
                            updateStateCbName = cbName
                            onPageLoadHandlerListener?.onUpdateState(cbId, cbName)
                        }

                        "loading" -> {
                            pageLoadingCbId = cbId
                            pageLoadingCbName = cbName
                            // The whole parsed message goes to onDataRequest, the same handler the
                            // "request" method uses, so the listener tells them apart by
                            // methodName.
                            onPageLoadHandlerListener?.onDataRequest(dataMap)
                        }

                        "refresh" -> {
                            pageRefreshCbId = cbId
                            oageRefreshCbName = cbName
                            onPageLoadHandlerListener?.onRefresh(cbId, cbName)
                        }

                        "loadmore" -> {
                            pageLoadMoreCbId = cbId
                            pageLoadMoreCbName = cbName
                            // The callback id and name are stored before the listener runs, so the
                            // listener can already rely on them.
                            onPageLoadHandlerListener?.onLoadMore(cbId, cbName)
                        }
                    }
                }
            }

            "advertisement" -> {
                //广告帧
                runOnUiThread {
                    // Ad actions are handled on the UI thread; unknown actions do nothing.
                    when (dataMap.action) {
                        "resizePosition" -> {
                            onPageLoadHandlerListener?.onAdResizePosition()
                        }

                        "initialize" -> {
                            // When parseHtmlParams returns null, onAdInitialize is not called at
                            // all.
                            dataMap.parseHtmlParams()?.let { htmlParams ->
                                onPageLoadHandlerListener?.onAdInitialize(cbId, cbName, htmlParams)
                            }
                        }

                        "clicked" -> {
                            onPageLoadHandlerListener?.onAdClicked(dataMap.param)
                        }
                    }
                }
            }

            "article" -> {
                // The raw message string is passed on, because the id array is parsed again from
                // its "param" field by execQueryArticleReadOrCollectStatus.
                if (dataMap.action == "readStatus") {
                    // 批量查询已读
                    execQueryArticleReadOrCollectStatus(message, cbId, cbName) { resultIds ->
                        return@execQueryArticleReadOrCollectStatus queryArticleReadStatus(
                            resultIds
                        )
                    }
                }
            }

            "bookmark" -> {
                // Article书签
                when (dataMap.action) {
                    // 添加收藏
                    "add" -> {
                        // Adds each listed article and replies once per article.
                        collectArticle(dataMap)
                    }
                    // 删除收藏
                    "del" -> {
                        // The result depends on the template name and on needConfirm; see
                        // deleteReadHistoryOrCollections.
                        deleteReadHistoryOrCollections(dataMap)
                    }
                    // Article Bookmark/History查询书签状态
                    "queryStatus" -> {
                        // 批量查询是否收藏
                        execQueryArticleReadOrCollectStatus(message, cbId, cbName) { resultIds ->
                            return@execQueryArticleReadOrCollectStatus queryArticleCollectionStatus(
                                resultIds
                            )
                        }
                    }

                }
            }

            "scrollArticle" -> {
                // 上翻/下翻页面
                if (dataMap.action == "previous") {
                    // 上翻页面
                    onChangeArticlePageHandlerListener?.let { (it as ArticlePagerHandler).goToPreviousPage() }
                } else if (dataMap.action == "next") {
                    // 下翻页面
                    onChangeArticlePageHandlerListener?.let { (it as ArticlePagerHandler).goToNextPage() }
                }
            }

            "share" -> {
                // 操作分享镀面板
                if (dataMap.action == "toggleModal") {
                    // A null ShareInfo triggers a non-local return out of postNative, since let is
                    // inline, so no share panel opens.
                    nativeCallHandler?.let { handler ->
                        // 分享配置数据
                        // 封装数据
                        // 字典参数
                        val shareInfo = ShareInfo.fromMapObject(dataMap.param) ?: return

                        // 分享面板
                        (handler as NativeCallHandler).handleShareOperation(shareInfo)
                    }
                } else if (dataMap.action == "social") {
                    // A direct share also requires the handler to be a NativeCallHandler; a null
                    // SystemShareInfo ends postNative the same way.
                    nativeCallHandler?.let { handler ->
                        // 直接分享
                        // 分享配置数据
                        // 封装数据
                        // 字典参数
                        val shareDataInfo = SystemShareInfo.fromMapObject(dataMap.param) ?: return
                        // 分享
                        (handler as NativeCallHandler).share(shareDataInfo)
                    }
                }
            }

            "template" -> {
                // 当前文章数据加载事件
                if (dataMap.action == "initialize") {
                    //Hybrid模板初始化
                    //回调js，关闭骨架屏
                    loadInternalTacticalCallbackJs(cbId, cbName, "{skeleton:false}", true)
                    //通知模板初始化完成
                    runOnUiThread {
                        // The listener is told about initialisation after the {skeleton:false}
                        // reply has been queued.
                        onPageLoadHandlerListener?.onTemplateInitialized(cbId, cbName)
                    }
                }
            }

            "webPullRefresh" -> {
                // 下拉刷新操作调用
                runOnUiThread {
                    // This expression is false only when the action is "disable". "enable" and any
                    // other action, for example "foo", give true.
                    onPageLoadHandlerListener?.onPullRefreshEnabled(
                        dataMap.action == "enable" || dataMap.action != "disable"
                    )
                }
            }

            "request" -> {
                //请求网络
                runOnUiThread {
                    // Only get and post are forwarded; other request actions are ignored.
                    if (dataMap.action == "get" || dataMap.action == "post") {
                        onPageLoadHandlerListener?.onDataRequest(dataMap)
                    }
                }
            }

            "webview" -> {
                //webview函数调用
                //getSize:主模块获取webview的size
                if (dataMap.action == "getSize") {
                    // The reply is the web view's current size, for example
                    // {"width":1080,"height":1920}.
                    webView?.let { webViewPortSize = Size(it.width, it.height) }
                    // The size is in pixels, taken from the view's width and height. If the
                    // WebView is null, the last stored size is sent, which starts as 0x0.
                    loadInternalTacticalCallbackJs(
                        dataMap.cbId,
                        cbName,
                        String.format("{\"width\":%d,\"height\":%d}", webViewPortSize.width, webViewPortSize.height),
                        true
                    )

                }
            }
            // 未知的函数
            else -> {
                "无法处理的消息(来自JS-Call): $message".let { println(it) }
            }
        }
    }

    /**
     * Takes one of three paths: history with confirmation, collections with confirmation, or
     * collections removed at once. parseHtmlParams is called again at each check rather than
     * cached.
     */
    private fun deleteReadHistoryOrCollections(dataInfo: CallNativeMessageInfo) {
        // The history path is chosen when the template name equals SceneType.History.type; every
        // other template is treated as collections.
        if (dataInfo.parseHtmlParams()?.templateName == SceneType.History.type) {
            //需要强制确认弹窗
            if (dataInfo.parseHtmlParams()?.needConfirm == true) {
                // Makes one history delete event for each article that has a documentId; articles
                // without an id are skipped.
                val notifyEvents = dataInfo.parseHtmlParams()?.articles?.mapNotNull {
                    if (it.documentId != null) {
                        BookmarkDeleteHistoryNotifyEvent(dataInfo.cbId, it.documentId)
                    } else {
                        null
                    }
                }?.toList()

            }
        } else {
            //需要强制确认弹窗
            if (dataInfo.parseHtmlParams()?.needConfirm == true) {

                // Collection delete events also carry the article serialised with toJson.
                val notifyEvents = dataInfo.parseHtmlParams()?.articles?.mapNotNull {
                    if (it.documentId != null) {
                        BookmarkDeleteCollectionNotifyEvent(
                            dataInfo.cbId,
                            it.documentId,
                            toJson(it)
                        )
                    } else {
                        null
                    }
                }?.toList()

            } else {
                //不需要强制确认弹窗
                dataInfo.parseHtmlParams()?.articles?.forEach { articleExt ->
                    // 运行 UI 线程函数
                    runOnUiThread {
                        // Removal happens on the UI thread and needs this object to be a
                        // WebJsBridge. The reply below is queued for each article, even one
                        // without a documentId, so three articles give three {bookmark:false}
                        // replies.
                        articleExt.documentId?.let { documentId ->
                            (this as WebJsBridge).bookmarkQuery.removeCollect(documentId)
                        }
                    }
                    //回调，通知模板删除成功
                    loadInternalTacticalCallbackJs(
                        dataInfo.cbId,
                        dataInfo.cbName,
                        "{bookmark:false}",
                        true
                    )
                }
            }
        }
    }

    /**
     * For each article, the store write is queued on the UI thread and a {bookmark:true} reply is
     * sent. The reply goes out even when the article was already collected or has no documentId.
     */
    private fun collectArticle(dataInfo: CallNativeMessageInfo) {
        dataInfo.parseHtmlParams()?.articles?.forEach { articleExt ->
            // 直接加入
            // 运行 UI 线程函数
            runOnUiThread {
                articleExt.documentId?.let { documentId ->
                    val bookmarkQuery = (this as WebJsBridge).bookmarkQuery
                    // The isCollected check makes a repeated add leave an existing bookmark
                    // unchanged.
                    if (!bookmarkQuery.isCollected(documentId)) {
                        bookmarkQuery.addOrDeleteCollect(BookmarkInfo(bookmarkId = documentId, cardItem = toJson(articleExt)))
                    }
                }
            }
            // 添加收藏
            loadInternalTacticalCallbackJs(
                dataInfo.cbId,
                dataInfo.cbName,
                "{bookmark:true}",
                true
            )
        }

    }

    /**
     * Returns those ids from the list whose stored record has readStatus 1. Matching is
     * case-sensitive, and results are ordered newest readTime first, then newest createdDate. For
     * example, a list [a,b,c] where only c and a are read, c more recently, gives [c,a]. Ids with
     * no stored record drop out.
     */
    private fun queryArticleReadStatus(list: ArrayList<String>): ArrayList<String> {
        // Article 已读
        val bookmarkQuery = (this as WebJsBridge).bookmarkQuery
        AppLogger.debug(
            "查询", "调试批量查询已读 -->开始，剩余待匹配已读状态数：${list.size}"
        )
        // 批量查询已读状态
        val bookmarkList = bookmarkQuery.getBox().query()
            .equal(BookmarkInfo_.readStatus, 1L).and()
            .`in`(BookmarkInfo_.bookmarkId, list.toTypedArray(), QueryBuilder.StringOrder.CASE_SENSITIVE)
            .orderDesc(BookmarkInfo_.readTime)
            .orderDesc(BookmarkInfo_.createdDate).build().find()

        // 处理返回结果
        val readIds = bookmarkList.mapNotNull { it.bookmarkId }.toList()

        AppLogger.debug(
            "查询", "调试批量查询已读 -->结束，、匹配已读状态数：${readIds.size}"
        )

        // Copied into an ArrayList to match the function type that
        // execQueryArticleReadOrCollectStatus expects.
        return ArrayList(readIds)
    }

    /**
     * collectStatus 1 maps to "add" and any other value maps to "del".
     * This also requires the object to be a WebJsBridge.
     */
    private fun queryArticleCollectionStatus(list: ArrayList<String>): ArrayList<NewsBookmarkStatus> {
        // Article 收藏
        val bookmarkQuery = (this as WebJsBridge).bookmarkQuery
        // Logs how many ids are being checked, before the query.
        AppLogger.debug(
            "查询", "调试批量查询收藏 -->开始，剩余待匹配收藏状态数：${list.size}"
        )
        // 批量查询收藏状态
        val bookmarkList = bookmarkQuery.getBox().query()
            .`in`(BookmarkInfo_.bookmarkId, list.toTypedArray(), QueryBuilder.StringOrder.CASE_SENSITIVE)
            .orderDesc(BookmarkInfo_.collectTime)
            .orderDesc(BookmarkInfo_.createdDate).build().find()

        // 处理返回结果
        val collectedStatus = bookmarkList.map {
            // Every stored record whose id is in the list is reported, whatever its status, and
            // ids with no record are left out. For example, [a,b] with only a stored and
            // collectStatus 0 gives [{a,"del"}].
            NewsBookmarkStatus(it.bookmarkId, if (it.collectStatus == 1) "add" else "del")
        }.toList()

        // Logs how many stored records matched, which can be fewer than the ids requested.
        AppLogger.debug(
            "查询", "调试批量查询收藏 -->结束，、匹配收藏状态数：${collectedStatus.size}"
        )

        // The copy gives the ArrayList that the shared query helper's function type requires.
        return ArrayList(collectedStatus) // 转换为 ArrayList
    }

    /**
     * Shared helper for the read and bookmark status queries. It reads the id list from the
     * message, runs the given query and replies with the result as JSON, using isCallback false.
     * It runs on the caller's thread, so the database query stays off the UI thread.
     */
    private fun execQueryArticleReadOrCollectStatus(
        msgData: String,
        cbId: String,
        cbName: String?,
        function: (ArrayList<String>) -> ArrayList<*>
    ) {
        try {

            // 解析出需要批量查询的数据
            val jsonObject = JSONObject(msgData)
            // optJSONArray returns null when "param" is missing or is not an array, which leads to
            // an empty id list below.
            val paramArray = jsonObject.optJSONArray("param")

            // 如果 param 不存在或者为空，使用空的 ArrayList
            var resultList = paramArray?.toString()
                ?.let {
                    try {
                        if (it.trim().isNotEmpty()) {
                            GsonBuilder().serializeNulls().create()
                                .fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        AppLogger.error("GsonUtils", e)
                        null
                    }
                }

            // An empty or unparsable id list becomes an empty list, so the query still runs and
            // the page still gets a reply.
            if (resultList == null) {
                resultList = arrayListOf()
            }

            // Any exception from here on is swallowed by the outer catch, and then the page
            // receives no reply at all.
            val collectedIds = function(resultList)

            // 回调给js，通知收藏/已读成功
            loadInternalTacticalCallbackJs(
                cbId, cbName, toJson(collectedIds), false
            )
        } catch (ignored: Exception) {

        }
    }

    /**
     * Calls a named JavaScript function with data as its argument. wrapSymbol can turn the data
     * into a string: with "'" and data abc the script is cb('abc'). With the default empty wrapper
     * the data is inserted as an expression, as in cb({bookmark:true}).
     */
    fun setCallbackValueForJavascript(
        cbName: String,
        data: String,
        wrapSymbol: String = "",
    ) {
        // The name must be a dotted identifier path, so a name such as alert(1) is rejected and
        // only logged.
        if (!isJsFunctionPath(cbName)) {
            AppLogger.info(TAG, "Func[setCallbackValueForJavascript]: invalid callback name")
            return
        }
        launch(Dispatchers.Main) {
            try {
                // Scripts run on Main, and exceptions thrown by the WebView call are logged
                // instead of crashing the coroutine.
                webView?.evaluateJavascript("${cbName}($wrapSymbol${data}$wrapSymbol)", null)
            } catch (e: Exception) {
                AppLogger.info(TAG, "Func[loadInternalTacticalCallbackJs]: $e")
            }
        }
    }

    /**
     * A non-empty cbName takes priority: the named function gets the data, and cbId and isCallback
     * are ignored. Otherwise the page's callback registry is called, for example cbId "7", data
     * {skeleton:false}, true gives
     * window.internalTactical.callbacks.on("7",{skeleton:false},'',true).
     */
    fun loadInternalTacticalCallbackJs(
        cbId: String,
        cbName: String?,
        data: String,
        isCallback: Boolean,
    ) {
        // The named branch calls setCallbackValueForJavascript, which launches a second Main
        // coroutine, so that script runs one dispatch later than the registry call would.
        launch(Dispatchers.Main) {
            if (!cbName.isNullOrEmpty()) {
                setCallbackValueForJavascript(cbName, data)
            } else {
                try {
                    webView?.evaluateJavascript(
                        "window.internalTactical.callbacks.on(${JSONObject.quote(cbId)},${data},'',${isCallback})",
                        null
                    )
                } catch (e: Exception) {
                    AppLogger.info(TAG, "Func[loadInternalTacticalCallbackJs]: $e")
                }
            }
        }
    }

    // 回调函数名称只能是以点分隔的标识符路径
    private fun isJsFunctionPath(name: String): Boolean {
        // Each segment starts with a letter, underscore or $ and continues with letters, digits,
        // underscores or $. Segments are joined by single dots. "window.app.cb1" matches; "",
        // "a..b" and "cb()" do not.
        return Regex("^[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*$").matches(name)
    }

    // 在 UI 线程中运行
    fun runOnUiThread(block: () -> Unit) {
        // Activity.runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. Without an activity, the block is always dispatched through this scope on
        // Main.
        if (activity != null) {
            activity.runOnUiThread { block() }
        } else {
            launch(Dispatchers.Main) {
                block()
            }
        }
    }

    // 解析数据
    private fun analyticsWebNavigation(msgData: String) {
        // Parsed the same way as postNative messages: a blank or malformed string is logged and
        // ignored.
        val navigation = try {
            if (msgData.trim().isNotEmpty()) {
                GsonBuilder().serializeNulls().create()
                    .fromJson<WebNavigationInfo>(msgData, object : TypeToken<WebNavigationInfo>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.error("GsonUtils", e)
            null
        }
        if (navigation == null) {
            return
        }

        runOnUiThread {
            // Only the first non-empty target is handled, in this order: openUrl, then
            // openArticle, then openTag. A message with both a URL and an article opens only the
            // URL.
            when {
                // ========= 外链处理 ========
                !navigation.openUrl.isNullOrEmpty() -> {
                    // 外链 - WEB浏览器打开
                    nativeCallHandler?.let { (it as NativeCallHandler).handleNavigation(navigation) }
                }
                // ========= 文章详情处理 ========
                !navigation.openArticle.isNullOrEmpty() -> {
                    // 模板 - 转到文章详情
                    nativeCallHandler?.let {
                        // The article is passed as a one-element list holding only its id, so the
                        // detail screen has a list containing just that entry.
                        val newsList = arrayListOf(NewsArticleListInfo(navigation.openArticle))
                        (it as NativeCallHandler).openArticleDetail(
                            navigation.openArticle,
                            listItem = newsList,
                            articleParams = null
                        )
                    }
                }
                // ========= 标签处理 ========
                !navigation.openTag?.tagName.isNullOrEmpty() -> {
                    // 聚合主页 id
                    val tagID = navigation.openTag?.tagId

                }
                else -> {

                }
            }

        }

    }

    companion object {
        /**
         * Log tag used by most log calls in this class; a few pass their own tag string.
         */
        const val TAG = "WebJSObject"
    }

}
