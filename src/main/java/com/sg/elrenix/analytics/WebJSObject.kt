/*
 * Bridges a WebView page's JavaScript and native Android code. JS calls the @JavascriptInterface
 * methods with JSON strings, and postNative parses them into a CallNativeMessageInfo and
 * dispatches on methodName and action. Depending on the pair, it posts to EventBus, calls a
 * listener, runs an ObjectBox query or replies at once. Replies go back through
 * loadInternalTacticalCallbackJs, which either calls a named JS function or
 * window.internalTactical.callbacks.on with a callback id. Callback ids and names captured from
 * TALifeCycle messages are kept in fields, so later native calls to loading, refresh and loadMore
 * answer the right JS request by default. Listeners are set through chainable setters, and most
 * WebView and listener work is moved to the main thread.
 */
package com.sg.elrenix.analytics

import android.app.Activity
import android.util.Size
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bean.BookmarkStatusItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.core.objbox.table.BookmarkInfo_
import com.sg.elrenix.model.AdsEventFrameData
import com.sg.elrenix.model.CallNativeMessageInfo
import com.sg.elrenix.model.HtmlParamsInfo
import com.sg.elrenix.model.NewsArticleListInfo
import com.sg.elrenix.model.SceneType
import com.sg.elrenix.model.WebNavigationInfo
import com.sg.elrenix.model.share.ShareInfo
import com.sg.elrenix.model.share.SystemShareInfo
import common.DeviceUtils
import common.Logger2
import entity.BookmarkDeleteItem
import entity.HistoryDeleteItem
import entity.ScrollArticleEvent
import com.zb.sph.zaobaochina.utils.json.toJson
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.BookmarkHandler
import listener.LoadingHandler
import listener.NativeCallHandler
import listener.PageChangeListener
import listener.TtsContentHandler
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import utils.DimensionUtils
import java.lang.reflect.InvocationTargetException

/**
 * Subclasses must supply getDeviceUniqueID and appVersion. The bookmark and read-status queries
 * cast this to BookmarkJsHandler, so a subclass that receives those messages must implement it.
 * activity may be null; runOnUiThread then falls back to a Main coroutine, and platform() reports
 * "Android".
 */
abstract class WebJSObject(
    private val activity: Activity?,
    internal

    val webView: WebView?,
) {

    companion object {

        const val TAG = "WebJSObject"

    }

    /**
     * Receives share and web navigation requests. Every use is null-safe, so those messages are
     * dropped until a handler is set.
     */
    private var nativeCallHandler: NativeCallHandler? = null

    private var onPageChangeListener: PageChangeListener? = null

    private var onLoadingHandlerListener: LoadingHandler? = null

    private var onBookmarkHandlerListener: BookmarkHandler? = null

    private var ttsContentHandlerListener: TtsContentHandler? = null

    /**
     * Each setter returns this through apply, so calls can be chained.
     */
    fun setOnNativeCallHandler(nativeCallHandler: NativeCallHandler?) = apply { this.nativeCallHandler = nativeCallHandler }

    fun setOnPageChangeListener(listener: PageChangeListener) = apply { onPageChangeListener = listener }

    fun setOnLoadingHandlerListener(listener: LoadingHandler) = apply { onLoadingHandlerListener = listener }

    fun setOnBookmarkHandlerListener(listener: BookmarkHandler) = apply { onBookmarkHandlerListener = listener }

    fun getOnPageChangeListener() = onPageChangeListener

    /**
     * 调用原生接口
     */
    @JavascriptInterface
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun postNative(message: String) {
        Logger2.d(TAG, "js调用 postNative(),数据: $message")
        // Blank input or malformed JSON leaves parsed null, with the parse error logged, and the
        // method returns below without replying to JS.
        var parsed: CallNativeMessageInfo? = null
        try {
            if (message.trim().isNotEmpty()) {
                val gson = Gson()
                gson.serializeNulls()
                parsed = gson.fromJson<CallNativeMessageInfo>(message, object : TypeToken<CallNativeMessageInfo>() {}.type)
            }
        } catch (e: Exception) {
            Logger2.e("GsonUtils", e)
        }
        val info: CallNativeMessageInfo = parsed ?: return
        // A message needs both a methodName and an action. Anything lacking either is ignored.
        if (info.methodName.isEmpty() || info.action.isEmpty()) {
            return
        }
        // cbId and cbName identify the JS callback that should receive the reply. They are either
        // passed straight to a handler or stored for a later reply.
        val cbId: String = info.cbId
        val cbName: String = info.cbName
        when (info.methodName) {
            /** 文章动画翻页 */
            "scrollArticle" -> {
                // Both "previous" and "next" post the raw action string in a ScrollArticleEvent
                // for subscribers. Any other action is ignored.
                info.action.let { action ->
                    when (action) {
                        /** 上一篇 */
                        "previous" -> { EventBus.getDefault().post(ScrollArticleEvent(info.action)) }
                        /** 下一篇 */
                        "next" -> { EventBus.getDefault().post(ScrollArticleEvent(info.action)) }
                    }
                }
            }
            /** 移动端手势分享功能 */
            "share" -> {
                when (info.action) {
                    /** 切换分享页开关 */
                    "toggleModal" -> {
                        // If fromMapObject yields null, the elvis return leaves postNative
                        // entirely, so no share call is made. The same holds for the "social"
                        // branch.
                        nativeCallHandler?.toggleShareModal(ShareInfo.fromMapObject(info.param) ?: return)
                    }
                    /** 系统分享 */
                    "social" -> {
                        nativeCallHandler?.shareSystem(SystemShareInfo.fromMapObject(info.param) ?: return)
                    }
                    else -> {
                        // nothing
                    }
                }
            }
            /** 收藏功能 */
            "bookmark" -> {
                // queryStatus parses the raw message again for its param id array and replies with
                // each id's collect status. add and del go to collectArticle and
                // deleteReadHistoryOrCollections.
                when (info.action) {
                    "queryStatus" -> execQueryArticleReadOrCollectStatus(message, cbId, cbName) { queryArticleCollectionStatus(it) }
                    "add" -> collectArticle(info)
                    "del" -> deleteReadHistoryOrCollections(info)
                    else -> {
                    }
                }
            }
            /** 已读记录的查询（双端）*/
            "article" -> {
                when (info.action) {
                    "readStatus" -> execQueryArticleReadOrCollectStatus(message, cbId, cbName) { queryArticleReadStatus(it) }
                }
            }
            /** 模板生命周期 */
            "TALifeCycle" -> {
                // For each lifecycle action, the callback id and name are stored on the UI thread
                // before the listener is told. Later argument-less calls to loading(), refresh()
                // or loadMore() then reply to the latest JS request of that kind. For example, a
                // "refresh" with cbId "r1" makes refresh(data = "{}") answer "r1".
                runOnUiThread {
                    when (info.action) {
                        "updateState" -> {
                            updateStateCbId = cbId
                            updateStateCbName = cbName
                            onLoadingHandlerListener?.onUpdateState(cbId, cbName)
                        }
                        "loading" -> {
                            loadingCbId = cbId
                            loadingCbName = cbName
                            onLoadingHandlerListener?.onLoading(info)
                        }
                        "refresh" -> {
                            refreshCbId = cbId
                            refreshCbName = cbName
                            onLoadingHandlerListener?.onRefresh(cbId, cbName)
                        }
                        "loadmore" -> {
                            loadMoreCbId = cbId
                            loadMoreCbName = cbName
                            onLoadingHandlerListener?.onLoadMore(cbId, cbName)
                        }
                        else -> { /* other */ }
                    }
                }
            }
            /** 广告功能 */
            "advertisement" -> {
                // Ad messages (initialize, clicked, resizePosition) are handed to callbackJsData
                // on the UI thread.
                runOnUiThread { callbackJsData(info, cbId, cbName) }
            }
            /** webview的size信息 */
            "webview" -> {
                when (info.action) {
                    "getSize" -> {
                        // The size is read from the WebView when one exists; otherwise the cached
                        // value, initially 0x0, is reported. A 1080x1920 view replies
                        // {"width":1080,"height":1920} with isCallback true.
                        webView?.let { webViewPortSize = Size(it.width, it.height) }
                        val value = "{\"width\":%d,\"height\":%d}".format(webViewPortSize.width, webViewPortSize.height)
                        loadInternalTacticalCallbackJs(info.cbId, cbName, value, true)
                    }
                    else -> { /* other */ }
                }
            }
            /** 数据请求 */
            "request" -> {
                runOnUiThread { executeRequest(info) }
            }
            /** 模板初始化 */
            "template" -> {
                when (info.action) {
                    "initialize" -> {
                        // The template is told right away that the skeleton is off, and the
                        // loading listener is then informed on the UI thread.
                        loadInternalTacticalCallbackJs(cbId, cbName, "{skeleton:false}", true)
                        runOnUiThread {
                            onLoadingHandlerListener?.onTemplateInitialized(cbId, cbName)
                        }
                    }
                    else -> { /* other */ }
                }
            }
            /** 显示高度发生变化 */
            "HeightObserverPlugin" -> {
                val data = info.param
                // Only an "initialize" action whose param is a Map containing "height" is handled.
                // A height that does not parse as a float is ignored, and a valid one is passed
                // through DimensionUtils.formatHeight.
                if (info.action == "initialize" && data is Map<*, *> && data.containsKey("height")) {
                    data["height"].toString().toFloatOrNull()?.apply {
                        val h: Float = DimensionUtils.formatHeight(this)
                        runOnUiThread {
                            // 监听器暂未处理高度变化
                            if (onPageChangeListener != null) {
                                h.toInt()
                            }
                        }
                    }
                }
            }
            else -> {
                // An unknown methodName is printed to standard output rather than through Logger2.
                println("无法处理的消息(来自JS-Call): $message")
            }
        }
    }

    /** 收藏功能 */
    private fun collectArticle(info: CallNativeMessageInfo) {
        // For each article, the listener hears about it only when documentId is non-null. The
        // {bookmark:true} reply, however, is sent once per article regardless. Three articles
        // therefore produce three callbacks with the same cbId.
        info.paramsObj?.articles?.forEach {
            // 通知原生处理收藏状态
            runOnUiThread {
                it.documentId?.let { documentId ->
                    onBookmarkHandlerListener?.onBookmarkChanged(documentId, toJson(it))
                }
            }
            // 更新收藏状态（callbackJson）
            loadInternalTacticalCallbackJs(info.cbId, info.cbName, "{bookmark:true}", true)
        }
    }

    /**
     * 删除已读历史或者收藏夹内容
     */
    private fun deleteReadHistoryOrCollections(info: CallNativeMessageInfo) {
        // There are four outcomes. A History scene with needConfirm hands HistoryDeleteItems to
        // the listener, even an empty list, and a History scene without needConfirm does nothing.
        // Another scene with needConfirm hands over BookmarkDeleteItems carrying each article's
        // JSON. Otherwise each article is unbookmarked at once with a {bookmark:false} reply.
        // After confirmation, executeDeleteHistory or executeDeleteCollection answers JS with the
        // cbId stored in the items.
        if (info.paramsObj?.templateName == SceneType.History.type) {
            if (info.paramsObj?.needConfirm == true) {
                // Articles without a documentId are dropped by returning null from mapNotNull.
                val deleteItems: MutableList<HistoryDeleteItem>? = info.paramsObj?.articles?.mapNotNull {
                    HistoryDeleteItem(
                        info.cbId,
                        it.documentId ?: return@mapNotNull null,
                    )
                }?.toMutableList()
                deleteItems?.apply {
                    // 需要用户二次确认，以当前的 cbId 进行数据回调
                    onBookmarkHandlerListener?.onDeleteHistory(this)
                }
            }
        } else if (info.paramsObj?.needConfirm == true) {
            val deleteItems: MutableList<BookmarkDeleteItem>? = info.paramsObj?.articles?.mapNotNull {
                BookmarkDeleteItem(
                    info.cbId,
                    it.documentId ?: return@mapNotNull null,
                    toJson(it),
                )
            }?.toMutableList()
            // With nothing deletable, the listener is not asked for confirmation and no reply is
            // sent.
            if (deleteItems.isNullOrEmpty()) {
                return
            }
            // 需要用户二次确认，以当前的 cbId 进行数据回调
            onBookmarkHandlerListener?.onDeleteCollections(deleteItems)
        } else {
            info.paramsObj?.articles?.forEach {
                        // 通知原生处理收藏状态
                        runOnUiThread {
                            it.documentId?.let { documentId ->
                                onBookmarkHandlerListener?.onBookmarkChanged(documentId, toJson(it))
                            }
                        }
                        // 更新收藏状态（callbackJson）
                        loadInternalTacticalCallbackJs(info.cbId, info.cbName, "{bookmark:false}", true)
                    }
        }
    }

    /**
     * 数据请求
     */
    private fun executeRequest(info: CallNativeMessageInfo) {
        // Only "post" and "get" forward the whole message to onLoading. Replies can then be sent
        // with executeJsFromGetRequest or executeJsFromPostRequest.
        when (info.action) {
            "post", "get" -> {
                onLoadingHandlerListener?.onLoading(info)
            }
            else -> { /* other */ }
        }
    }

    // -------------- callback window function ↓ --------------

    private fun callbackJsData(info: CallNativeMessageInfo, cbId: String, cbName: String) {
        // "initialize" reaches the listener only when paramsObj parsed to a non-null value.
        when (info.action) {
            "initialize" -> {
                if (info.paramsObj != null) {
                    onLoadingHandlerListener?.onInitialize(cbId, cbName, info.paramsObj)
                }
            }
            "clicked" -> {
                onLoadingHandlerListener?.onClicked(info.param)
            }
            "resizePosition" -> {
                onLoadingHandlerListener?.onResizePosition()
            }
            else -> { /* other */ }
        }
    }

    /**
     * 收藏文章，app 触发一下，更新收藏状态
     * @param map key: documentId, value: [BookmarkOp]
     */
    private fun updateCardBookmarkStatus(map: Map<String, BookmarkOp>): WebJSObject {
        // Builds one window.postMessage statement per map entry, joined with no separator, and
        // evaluates them all in a single call on the UI thread. JSONObject.quote turns the key and
        // the action into escaped JS string literals, so a documentId of "a1" appears as
        // "documentId":"a1".
        map.entries.joinToString(separator = "") { item ->
            "window.postMessage({\"_event\":\"BookMarkMessage\",\"data\":{\"documentId\":${JSONObject.quote(item.key)},\"action\":${JSONObject.quote(item.value.action)}}});"
        }
            .apply {
                Logger2.v(TAG, "调用收藏和历史浏览UI状态刷新js： $this")
                runOnUiThread {
                    webView?.evaluateJavascript(this, null)
                }
            }
        return this
    }

    /**
     * 收藏文章，app 触发一下，更新收藏状态
     */
    fun updateCardBookmarkStatus(documentId: String, action: String): WebJSObject {
        // Only the action strings of BookmarkOp.Add and BookmarkOp.Del are accepted. Any other
        // string sends nothing, but this is still returned.
        val op = when (action) {
            BookmarkOp.Add.action -> BookmarkOp.Add
            BookmarkOp.Del.action -> BookmarkOp.Del
            else -> null
        }
        op?.let { updateCardBookmarkStatus(mapOf(documentId to it)) }
        return this
    }

    /**
     * 查询文章已读或收藏状态，并把结果回调给 JS
     */
    private fun execQueryArticleReadOrCollectStatus(data: String, cbId: String, cbName: String, function: (ArrayList<String>) -> ArrayList<*>) {
        try {
            // Parsing the raw message as JSON can throw, and the outer catch then swallows it, so
            // no reply is sent. A missing or non-array param leaves paramData null, and the query
            // then runs on an empty list.
            val paramJson = JSONObject(data).optJSONArray("param")?.toString()
            var paramData: ArrayList<String>? = null
            if (paramJson != null) {
                try {
                    if (paramJson.trim().isNotEmpty()) {
                        val gson = Gson()
                        gson.serializeNulls()
                        paramData = gson.fromJson<ArrayList<String>>(paramJson, object : TypeToken<ArrayList<String>>() {}.type)
                    }
                } catch (e: Exception) {
                    Logger2.e("GsonUtils", e)
                }
            }
            // The query result is serialized with toJson and sent with isCallback false. Any
            // exception thrown by the query function is also swallowed by the outer catch, so JS
            // then gets no reply.
            loadInternalTacticalCallbackJs(cbId, cbName, toJson(function(paramData ?: ArrayList())), false)
        } catch (_: Exception) { /* nothing，json 解析传入的文章id集合失败 */
        }
    }

    /**
     * @param ids 需要查询的文章id
     * @return 经过查询后已读的文章id
     */
    private fun queryArticleReadStatus(ids: ArrayList<String>): ArrayList<String> {
        // 从 ObjectBox 的收藏表中查询已读记录
        Logger2.i("查询", "调试批量查询已读 -->开始，剩余待匹配已读状态数：${ids.size}")
        // Selects rows with readStatus 1 whose bookmarkId exactly matches one of ids, ordered by
        // newest readTime then newest createdDate. Only read ids come back: querying [a, b, c]
        // when only b is read returns [b], and ids without a row are absent.
        val result: MutableList<String> = (this as BookmarkJsHandler).bookmarkRepository().bookmarkBox().query()
            .equal(BookmarkInfo_.readStatus, 1L)
            .and()
            .`in`(BookmarkInfo_.bookmarkId, ids.toTypedArray(), QueryBuilder.StringOrder.CASE_SENSITIVE)
            .orderDesc(BookmarkInfo_.readTime)
            .orderDesc(BookmarkInfo_.createdDate)
            .build()
            .find().mapNotNull { it.bookmarkId }.toMutableList()
        Logger2.i("查询", "调试批量查询已读 -->结束，、匹配已读状态数：${result.size}")
        return ArrayList<String>().apply { addAll(result) }
    }

    /**
     * @param ids 需要查询的文章id
     * @return 经过查询后文章的id和收藏状态
     */
    private fun queryArticleCollectionStatus(ids: ArrayList<String>): ArrayList<BookmarkStatusItem> {
        Logger2.i("查询", "调试批量查询收藏 -->开始，剩余待匹配收藏状态数：${ids.size}")
        // Only rows whose bookmarkId matches one of ids exactly (case-sensitive) are returned,
        // newest collectTime first, then newest createdDate.
        val result : MutableList<BookmarkStatusItem> = (this as BookmarkJsHandler).bookmarkRepository().bookmarkBox().query()
            .`in`(BookmarkInfo_.bookmarkId, ids.toTypedArray(), QueryBuilder.StringOrder.CASE_SENSITIVE)
            .orderDesc(BookmarkInfo_.collectTime)
                .orderDesc(BookmarkInfo_.createdDate)
                .build()
                .find().mapNotNull {
                    // Each matched row becomes the action JS should offer next: "del" when
                    // collectStatus is 1 (already collected), otherwise "add". Ids without a row
                    // are absent from the reply.
                    BookmarkStatusItem(
                        it.bookmarkId,
                        if (it.collectStatus == 1) {
                            // 已收藏
                            "del"
                        } else {
                            // 未收藏
                            "add"
                        },
                    )
                }.toMutableList()
        Logger2.i("查询", "调试批量查询收藏 -->结束，、匹配收藏状态数：${result.size}")
        return ArrayList<BookmarkStatusItem>().apply { addAll(result) }
    }

    /**
     * These getters expose the callback ids last stored from TALifeCycle messages, or "" if none
     * has arrived.
     */
    fun getRefreshCbId() = refreshCbId

    fun getLoadingCbId() = loadingCbId

    fun getLoadMoreCbId() = loadMoreCbId

    /**
     * The size is truncated by toInt before it reaches JS, so 16.8 becomes 16.
     */
    fun execUpdateArticleBodyFontSize(size: Float): WebJSObject {
        runOnUiThread {
            webView?.evaluateJavascript("window.internalTactical.setWebviewFontSize(${size.toInt()})", null)
        }
        return this
    }

    /**
     * Evaluated on the UI thread. The page must define window.internalTactical.resetAllSwiper.
     */
    fun executeResetAllSwiper(): WebJSObject {
        runOnUiThread {
            webView?.evaluateJavascript("window.internalTactical.resetAllSwiper()", null)
        }
        return this
    }

    /**
     * 模板加载初始化，仅调用一次
     */
    fun loading(cbId: String = loadingCbId, cbName: String = loadingCbName, data: String = ""): WebJSObject {
        // The defaults are the cbId and cbName stored from the last TALifeCycle "loading" message.
        // data is placed into the JS call unchanged, so it must be a valid JS expression such as
        // JSON.
        Logger2.i(TAG, "Hybrid模板初始化数据：\n$data")
        loadInternalTacticalCallbackJs(cbId, cbName, data, false)
        return this
    }

    /**
     * 模板更新操作
     */
    fun refresh(cbId: String = refreshCbId, cbName: String = refreshCbName, data: String): WebJSObject {
        // Defaults to the callback stored from the last "refresh" lifecycle message. Unlike
        // loading, data has no default.
        Logger2.i(TAG, "Hybrid模板刷新数据：\n$data")
        loadInternalTacticalCallbackJs(cbId, cbName, data, false)
        return this
    }

    /**
     * 模板加载更多
     */
    fun loadMore(cbId: String = loadMoreCbId, cbName: String = loadMoreCbName, data: String): WebJSObject {
        // Defaults to the callback stored from the last "loadmore" lifecycle message, replying
        // with isCallback false.
        loadInternalTacticalCallbackJs(cbId, cbName, data, false)
        Logger2.i(TAG, "Hybrid模板加载更多数据：\n$data")
        return this
    }

    /**
     * 设置模板暗黑模式
     */
    fun setDarkMode(darkMode: Boolean): WebJSObject {
        Logger2.i(TAG, "设置模板暗黑模式: $darkMode")
        // The guard avoids a JS error on pages without switchDarkMode and logs to the browser
        // console instead. darkMode is interpolated as the literal true or false.
        val js = """
            if(window.internalTactical && window.internalTactical.switchDarkMode){ 
                window.internalTactical.switchDarkMode($darkMode) 
            }else{ 
                console.log('switchDarkMode undefined') 
            }""".trimIndent()
        runOnUiThread {
            // darkMode=true 启动暗黑模式
            webView?.evaluateJavascript(js, null)
        }
        return this
    }

    /**
     * 在主线程中把数据回调给 JS：有 cbName 时调用该函数，否则调用 window.internalTactical.callbacks.on(...)
     */
    fun loadInternalTacticalCallbackJs(
        cbId: String,
        cbName: String?,
        data: String,
        isCallback: Boolean, // 作为 callbacks.on 的最后一个参数传给 JS
    ) {
        // Each call launches on a fresh Main-dispatcher scope, so it may be called from the JS
        // bridge thread. With cbName "onData" and data {"a":1}, JS runs onData({"a":1}). With an
        // empty cbName, cbId "x1" and isCallback true, it runs
        // window.internalTactical.callbacks.on("x1",{"a":1},'',true). When cbName is set, cbId and
        // isCallback go unused.
        CoroutineScope(Dispatchers.Main).launch {
            if (!cbName.isNullOrEmpty()) {
                setCallbackValueForJavascript(cbName, data)
            } else {
                try {
                    webView?.evaluateJavascript("window.internalTactical.callbacks.on(${JSONObject.quote(cbId)},${data},'',${isCallback})", null)
                } catch (e: Exception) {
                    Logger2.d(TAG, "Func[loadInternalTacticalCallbackJs]: $e")
                }
            }
        }
    }

    /**
     * 在主线程中调用 JS 的 cbName 函数，参数为 data（两侧加上 wrapSymbol）
     */
    fun setCallbackValueForJavascript(
        cbName: String,
        data: String,
        wrapSymbol: String = "",
    ) {
        // wrapSymbol is placed on both sides of data without escaping. A wrapSymbol of "'" with
        // data abc yields cbName('abc').
        CoroutineScope(Dispatchers.Main).launch {
            try {
                webView?.evaluateJavascript("$cbName($wrapSymbol${data}$wrapSymbol)", null)
            } catch (e: Exception) {
                Logger2.d(TAG, "Func[loadInternalTacticalCallbackJs]: $e")
            }
        }
    }

    /**
     * 切换模板的编辑状态
     */
    fun loadInternalTacticalToggleEditJs(isOpen: Boolean): WebJSObject {
        // isOpen is interpolated as the literal true or false and evaluated on the Main
        // dispatcher.
        val js = "window.internalTactical.toggleEdit($isOpen)"
        CoroutineScope(Dispatchers.Main).launch {
            webView?.evaluateJavascript(js, null)
        }
        return this
    }

    /**
     * Each callback pair is overwritten by the next matching TALifeCycle message, so only the
     * latest request of each kind can be answered by default.
     */
    private var loadingCbId: String = ""

    private var loadingCbName: String = ""

    private var refreshCbId: String = ""

    private var refreshCbName: String = ""

    private var loadMoreCbId: String = ""

    private var loadMoreCbName: String = ""

    private var updateStateCbId: String = ""

    private var updateStateCbName: String = ""

    private var bookmarkType: String = ""

    fun setBookmarkType(type: String) = apply { bookmarkType = type }

    /**
     * Cached WebView size, refreshed whenever a "getSize" request finds a WebView.
     */
    private var webViewPortSize: Size = Size(0, 0)

    /**
     * 在主线程中执行 block：有 Activity 时交给 Activity，否则在主调度器中启动协程
     */
    fun runOnUiThread(block: () -> Unit) {
        // With an Activity, runOnUiThread runs block at once if already on the UI thread and posts
        // it otherwise. Without one, block is always dispatched through a Main coroutine.
        val activity = this.activity
        if (activity != null) {
            activity.runOnUiThread { block() }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                block()
            }
        }
    }

    // -------------- js call ↓ --------------

    /**
     * 调用原生接口
     */
    @JavascriptInterface
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun call(message: String) {
        // An alias JS may call instead of postNative, with identical behaviour.
        postNative(message)
    }

    /**
     * 页面导航
     */
    @JavascriptInterface
    fun callNative(navigation: String) {
        Logger2.d(TAG, "js调用 callNative(),数据: $navigation")
        analyticsWebNavigation(navigation)
    }

    private fun analyticsWebNavigation(navigation: String) {
        var parsed: WebNavigationInfo? = null
        try {
            if (navigation.trim().isNotEmpty()) {
                val gson = Gson()
                gson.serializeNulls()
                parsed = gson.fromJson<WebNavigationInfo>(navigation, object : TypeToken<WebNavigationInfo>() {}.type)
            }
        } catch (e: Exception) {
            Logger2.e("GsonUtils", e)
        }
        // Unparseable or blank navigation JSON is logged and ignored.
        val info: WebNavigationInfo = parsed ?: return
        runOnUiThread {
            // openUrl takes priority over openArticle: if both are set, only openWebNavigation
            // runs. An article is opened as a single-item list built from its id, with null as the
            // third argument.
            if (!info.openUrl.isNullOrEmpty()) {
                nativeCallHandler?.openWebNavigation(info)
            } else {
                val openArticle = info.openArticle
                if (!openArticle.isNullOrEmpty()) {
                    nativeCallHandler?.openArticle(openArticle, arrayListOf(NewsArticleListInfo(openArticle)), null)
                } else if (!info.openTag?.tagName.isNullOrEmpty()) {
                    if (!info.openTag?.tagId.isNullOrEmpty()) {
                        // 标签跳转暂未处理
                    }
                }
            }
        }
    }

    // -------------- js call ios interface ↓ --------------

    @JavascriptInterface
    fun platform(): String {
        // "AndroidTablet" is returned only when an Activity exists and DeviceUtils.isTablet says
        // so. Otherwise, including with no Activity, the answer is "Android".
        return activity?.let {
            if (DeviceUtils.isTablet(it)) {
                "AndroidTablet"
            } else {
                "Android"
            }
        } ?: "Android"
    }

    /**
     * Constant answer to JS.
     */
    @JavascriptInterface
    fun isAndroid() = true

    /**
     * Constant region code returned to JS.
     */
    @JavascriptInterface
    fun region() = "cn"

    @JavascriptInterface
    abstract fun getDeviceUniqueID(): String

    @JavascriptInterface
    abstract fun appVersion(): String

    // -------------- js call window function ↓ --------------

    /**
     * 获取ads数据（界面卡片信息），广告功能
     */
    fun getAdsFrame(cbId: String?, paramsInfo: HtmlParamsInfo?, callback: (String?, HtmlParamsInfo, AdsEventFrameData) -> Unit): WebJSObject {
        // Nothing happens unless cbId is non-empty and paramsInfo is non-null. The page's getFrame
        // receives the quoted id, and its result string goes to AdsFrameValueCallback together
        // with this object, callback and cbId. this is returned in every case.
        if (!cbId.isNullOrEmpty() && paramsInfo != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val js: String = "window.internalTactical.getFrame(${JSONObject.quote(paramsInfo.id.toString())})"
                webView?.evaluateJavascript(js, AdsFrameValueCallback(paramsInfo, this@WebJSObject, callback, cbId))
            }
        }
        return this
    }

    /**
     * 删除收藏
     * [cbId] 回调
     */
    fun executeDeleteCollection(cbId: String) = apply {
        // Sends {confirm:true} with a null cbName, so the reply always goes through callbacks.on
        // with the cbId taken from the BookmarkDeleteItems.
        loadInternalTacticalCallbackJs(cbId, null, "{confirm:true}", true)
    }

    /**
     * 删除历史
     * [cbId] 回调
     */
    fun executeDeleteHistory(cbId: String) = apply {
        // Sends {confirm:true} the same way, with the cbId taken from the HistoryDeleteItems.
        loadInternalTacticalCallbackJs(cbId, null, "{confirm:true}", true)
    }

    /**
     * Replies to a "get" data request with isCallback true. A non-empty cbName routes the data to
     * that JS function instead of callbacks.on.
     */
    fun executeJsFromGetRequest(cbId: String, cbName: String?, data: String) = apply {
            loadInternalTacticalCallbackJs(cbId, cbName, data, true)
    }

    /**
     * Replies to a "post" data request the same way as executeJsFromGetRequest.
     */
    fun executeJsFromPostRequest(cbId: String, cbName: String?, data: String) = apply {
        loadInternalTacticalCallbackJs(cbId, cbName, data, true)
    }

}
