/*
 * Runs the article detail pager: one ArticleUiState, changed only through updateUiState, holds the
 * browsing list, a map of page states keyed by document id, the current page index, the TTS and
 * bookmark flags and the web page's full-screen view. ensureArticleLoaded sets up the first page
 * once, from the latest-article record or the local cache, and then asks for recommendations.
 * requestArticleDetail loads each page through getArticleDetailInfo, which tries the latest
 * record, then the unexpired cache, then the network. updatePageState follows page swipes, and a
 * collector of the player's playbackState keeps isTTSPlaying in step with the player. Requests
 * from the page's JavaScript bridge are forwarded as GET or POST calls, and their results go back
 * through JsRequestCallback.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.utils.json.toJson
import app.analytics5.AnalyticsTracker
import app.analytics5.TtsStartPlayEvent
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import common.isCacheInvalid
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.network.core.launchInViewModelScope
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.PageViewModelCache
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.article.toAudioItemInfo
import com.zb.sph.zaobaochina.data.news.bookmark.BookmarkOpType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.storage.BaseStorage
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import com.zb.sph.zaobaochina.api.repo.getArticleDetailInfo
import com.zb.sph.zaobaochina.api.repo.getArticleRecommend
import com.zb.sph.zaobaochina.api.repo.httpGet
import com.zb.sph.zaobaochina.api.repo.httpPost
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import app.device.DefaultAnalyticsParams
import java.net.URLDecoder

/**
 * context may be null; bookmark toggles then show no toast. The two statistics trackers serve
 * different roles: statisticsTracker records click events, while pageStatisticsCreator only
 * supplies screen names.
 */
class ArticleDetailViewModel(
    private val context: Context?,
    private val appConfig: AppGlobalConfig,
    private val newsApiRepo: NewsApiRepo,
    private val bookmarkQuery: BookmarkQuery,
    private val articleDataCacheQuery: ArticleDataCacheQuery,
    private val analyzeTracker: AnalyticsTracker,
    private val statisticsTracker: StatisticsTrackerImpl,
    private val pageStatisticsCreator: StatisticsTracker,
):  UiStateViewModel() {

    /**
     * Created on first use, which is the collector that init starts. Its playback state drives
     * isTTSPlaying, and its play queue is rebuilt from the pager's articles.
     */
    val playerManager by lazy { PlaybackManagerHolder.getInstance() }

    /**
     * Cleared in onCleared and handed out by getPagerViewModelManager.
     */
    private val pagerViewModelManager = PageViewModelCache()

    /**
     * getArticleListOfEntities hands out this same mutable list, not a copy, so every holder sees
     * changes made through any other.
     */
    private val articleListOfEntities = ArrayList<NewsArticleListInfo>()

    /**
     * Document ids marked as exposed on the current page. updatePageStateImpl empties it whenever
     * the page index changes, and onCleared empties it too.
     */
    private val exposureMgr = BaseStorage<String, Boolean>()

    /**
     * Ad display info keyed by document id, filled by putCyletorAdInfo.
     */
    private val cyletorAdMgr = BaseStorage<String, CustomAdsDisplayInfo>()

    /**
     * Starts collecting right away, so isTTSPlaying follows the player before any page is chosen.
     */
    init {
        listenCurrentPlayingStateChanged()
    }

    /**
     * A new state is built on every read. The arguments are positional, so they must be kept in
     * step with the order of ArticleUiState's constructor.
     */
    override val initialState: ArticleUiState
        get() = ArticleUiState(false, 0, emptyMap(), emptyList(), false, false, false, null, null, emptyMap())

    fun getArticleListOfEntities(): ArrayList<NewsArticleListInfo> = articleListOfEntities

    fun getPagerViewModelManager(): PageViewModelCache = pagerViewModelManager

    // cyletor ad management
    fun putCyletorAdInfo(documentId: String, ad: CustomAdsDisplayInfo) { cyletorAdMgr.put(documentId, ad) }

    /**
     * Empties the stored pages and the browsing list, the cached page view models and the exposure
     * marks before the base class clears.
     */
    public override fun onCleared() {
        resetPageState()
        pagerViewModelManager.clearAll()
        exposureMgr.clear()
        super.onCleared()
    }

    /**
     * Null or empty ids are ignored, so they can never count as exposed.
     */
    fun markExposed(documentId: String?) {
        if (!documentId.isNullOrEmpty()) exposureMgr.set(documentId, true)
    }

    /**
     * False for null or empty ids, and for any id not marked since the last page change.
     */
    fun isExposed(documentId: String?): Boolean {
        return if (!documentId.isNullOrEmpty()) exposureMgr.get(documentId) == true else false
    }

    /**
     * Only the page map and the browsing list are emptied. isInitialized and curPageIndex stay as
     * they were, so a later ensureArticleLoaded call still returns at its isInitialized check.
     */
    fun resetPageState() {
        updateUiState { uiState -> (uiState as ArticleUiState).copy(articleStorage = emptyMap(), articleInfoList = emptyList()) }
    }

    /**
     * 监听播放状态变化
     */
    private fun listenCurrentPlayingStateChanged() {
        // The collector lives as long as the view model's scope. Every emission rechecks whether
        // the current page's document is the one playing.
        launchInViewModelScope {
            playerManager.playbackState.collect {
                updateUiState { state -> val uiState = state as ArticleUiState
                    val docId = uiState.curPageIndex?.let { index -> uiState.getDocumentIdAt(index) }
                    // With no current page an empty id is checked, keeping isTTSPlaying
                    // non-null.
                    uiState.copy(isTTSPlaying = playerManager.isPlayingAudio(docId ?: ""))
                }
            }
        }
    }

    /**
     * 转发JS请求
     */
    fun forwardWebRequest(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        // The GET path: the query string in the URL is merged into the parameters.
        forwardWebRequestImpl(webJsObject, cnm)
    }

    /**
     * 转发JS POST请求
     */
    fun forwardWebRequestRaw(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        // A bridge message with no parsed parameters, or with an empty URL, is dropped, and no
        // callback is made.
        val html = cnm.parseHtmlParams()
        val url = html?.url?.takeIf { it.isNotEmpty() } ?: return
        JsRequestCallback(webJsObject, cnm, this, 0).let { requestCallback ->
            launchHttpApiRequest({
                // Double slashes are collapsed and trailing slashes trimmed, so "/api//news/"
                // becomes "/api/news". Unlike the GET path, any query string stays in the path.
                newsApiRepo.httpPost(
                    fullPath = url.replace("//", "/").trimEnd('/'),
                    headers = html.headers.nonNullValues(),
                    params = html.params.nonNullValues(),
                )
            }, requestCallback)
        }
    }

    /**
     * Splits the URL into a path and a query, decodes the query pairs and sends them with the
     * bridge's own parameters.
     */
    private fun forwardWebRequestImpl(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        val html = cnm.parseHtmlParams()
        val url = html?.url?.takeIf { it.isNotEmpty() } ?: return
        val jsParams = html.params.nonNullValues()
        JsRequestCallback(webJsObject, cnm, this, 1).let { requestCallback ->
            // 获取当前URL
            val (path, queryString) = url.indexOf("?").let { index ->
                if (index == -1) {
                    url.replace("//", "/") to ""
                } else {
                    url.substring(0, index).replace("//", "/") to url.substring(index + 1, url.length)
                }
            }
            // 解析请求参数
            val callParams = queryString.takeIf { it.isNotEmpty() }
                ?.split("&")
                ?.map {
                    // Each pair is split at its first '=', so "q=a=b" gives the key "q" and the
                    // value "a=b". Only the value is URL-decoded, and '+' becomes a space. If
                    // decoding throws, the raw text is kept. A part with no '=' becomes a key with
                    // an empty value.
                    val index = it.indexOf("=")
                    if (index != -1) {
                        val key = it.substring(0, index)
                        val rawValue = it.substring(index + 1, it.length)
                        val value = runCatching { URLDecoder.decode(rawValue, "utf-8") }.getOrDefault(rawValue)
                        key to value
                    } else {
                        it to ""
                    }
                }
                ?: emptyList()
            // 拼接真实请求参数
            val fullCallParams = LinkedHashMap<String, Any>(jsParams)
            if (callParams.isNotEmpty()) {
                fullCallParams.putAll(callParams)
            }
            launchHttpApiRequest({
                // trimEnd removes every trailing slash, so "/api/list/" is sent as "/api/list".
                newsApiRepo.httpGet(fullPath = path.trimEnd('/'), headers = html.headers.nonNullValues(), params = fullCallParams)
            }, requestCallback)
        }
    }

    /** The bridge's header and parameter maps without their null values (Retrofit sends no nulls). */
    private fun Map<String, Any?>.nonNullValues(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    /**
     * Picks the starting page and fills its state once per initialized state. The browsing list
     * comes from the argument or from the current state. If the current id is missing, an entry is
     * appended for it, so its index is always found: [A,B,C] with B gives page 1, and with D it
     * gives [A,B,C,D] and page 3. The three vars are read after updateUiState returns, so they
     * carry results only if updateUiState runs the lambda before returning.
     */
    fun ensureArticleLoaded(currentId: String?, list: List<NewsArticleListInfo>?) {
        var needRecommend = false
        var selectedId: String? = null
        var selectedInfo: ArticleDetailInfo? = null
        updateUiState { state -> val uiState = state as ArticleUiState
            // 已初始化过的页面不再重新选择
            if (uiState.isInitialized) {
                return@updateUiState uiState.copy()
            }
            val browsingList = (list ?: uiState.articleInfoList).toMutableList()
            if (browsingList.none { it.documentId == currentId }) {
                browsingList.add(NewsArticleListInfo(documentId = currentId))
            }
            var targetPosition = browsingList.indexOfFirst { it.documentId == currentId }
            if (targetPosition < 0 || targetPosition >= browsingList.size) {
                targetPosition = if (targetPosition < 0) 0 else browsingList.lastIndex
            }
            if (targetPosition < 0) {
                targetPosition = 0
            }

            val newStorage = LinkedHashMap(uiState.articleStorage)
            val updId = browsingList.getOrNull(targetPosition)?.documentId
            // Only local sources are used here: first the latest-article record, then an unexpired
            // cache entry. If neither has the article, no page is stored, and requestArticleDetail
            // must load it.
            var detailInfo = appConfig.getLatestArticleDetailInfo(updId)
            if (detailInfo == null && !updId.isNullOrEmpty()) {
                val cached = articleDataCacheQuery.findByArticleId(updId)
                if (cached != null && !isCacheInvalid(cached)) detailInfo = cached.articleData
            }
            if (!updId.isNullOrEmpty()) {
                val detail = detailInfo
                // A detail without a document id is not stored, and no recommendations are asked
                // for.
                if (detail != null && !detail.documentId.isNullOrEmpty()) {
                    val voteId = detail.voteData?.id
                    // An existing page keeps its other fields, such as recommendList; only
                    // status, detail and poll card are replaced.
                    val pageInfo = if (newStorage.containsKey(updId) && newStorage[updId] != null) {
                        newStorage[updId]?.let {
                            it.copy(
                                pageState = LoadState.Success,
                                articleDetailInfo = detail,
                                pollCardData = it.pollCardData.replaceVoteInCard(voteId),
                            )
                        }
                    } else {
                        ArticlePageState(
                            pageState = LoadState.Success,
                            articleDetailInfo = detail,
                            pollCardData = createArticleCard(voteId),
                        )
                    }
                    if (pageInfo != null) {
                        newStorage[updId] = pageInfo
                    }
                    selectedId = updId
                    selectedInfo = detail.copy()
                    // Recommendations are needed only while the stored page has none.
                    needRecommend = newStorage[updId]?.recommendList.isNullOrEmpty()
                }
            }
            // curPageIndex, the list and the flags are set even when no detail was found.
            // isCollected is false for a null id.
            uiState.copy(
                isInitialized = true,
                curPageIndex = targetPosition,
                articleStorage = newStorage,
                articleInfoList = browsingList,
                isTTSPlaying = playerManager.isPlayingAudio(updId ?: ""),
                isCollected = updId != null && bookmarkQuery.isCollected(updId),
            )
        }
        // 获取推荐文章
        val articleId = selectedId
        if (needRecommend && !articleId.isNullOrEmpty() && !selectedInfo?.documentId.isNullOrEmpty()) {
            // Ignores a failed or empty result, and a page that has left the map in the meantime.
            // Otherwise it replaces only that page's recommendList, in a new map.
            val onRecommendLoaded: (List<ArticleDetailInfo.RelatedInfo>?) -> Unit = { recommends ->
                updateUiState { state -> val uiState = state as ArticleUiState
                    val pageState = uiState.articleStorage[articleId]
                    if (pageState == null || recommends.isNullOrEmpty()) {
                        uiState
                    } else {
                        uiState.copy(
                            articleStorage = LinkedHashMap(uiState.articleStorage).apply {
                                put(articleId, pageState.copy(recommendList = recommends))
                            }
                        )
                    }
                }
            }
            // Reads the state again just before the request, so recommendations already filled in
            // by then are not fetched twice.
            var shouldRequest = false
            updateUiState { state -> val uiState = state as ArticleUiState
                shouldRequest = uiState.articleStorage[articleId]?.recommendList.isNullOrEmpty()
                uiState
            }
            if (shouldRequest) {
                launchInViewModelScope {
                    // A thrown error or an unsuccessful response gives null, which leaves the
                    // state unchanged. At most RECOMMEND_COUNT items are asked for.
                    val result = runCatching { newsApiRepo.getArticleRecommend(articleId, RECOMMEND_COUNT) }.getOrNull()
                    onRecommendLoaded(result?.takeIf { it.isSuccessful }?.data)
                }
            }
        }
    }

    /**
     * Loads one page's article into articleStorage: Loading while the request runs, then Success
     * with the detail, SuccessWithNoData for a detail without a document id, or Error when nothing
     * came back. A page already showing its article keeps it while refreshing and when the refresh
     * fails. The poll card follows the detail's poll; recommendList is kept. onComplete runs after
     * the page is stored.
     */
    fun requestArticleDetail(articleId: String, onComplete: () -> Unit = {}) {
        // Each change reads the page, or a blank ArticlePageState, and writes back a changed copy
        // into a new map, so every update is a new state object.
        val putPage: ((ArticlePageState) -> ArticlePageState) -> Unit = { change ->
            updateUiState { state -> val uiState = state as ArticleUiState
                val page = uiState.articleStorage[articleId] ?: ArticlePageState()
                uiState.copy(articleStorage = LinkedHashMap(uiState.articleStorage).apply { put(articleId, change(page)) })
            }
        }
        // A page already showing its article keeps showing it. Only the other states switch to
        // Loading.
        putPage { if (it.pageState == LoadState.Success) it else it.copy(pageState = LoadState.Loading) }
        // A page's load leaves the latest record alone: the pager loads the neighbouring pages too,
        // and the record keeps the article in front with its scroll position (saved on pause).
        getArticleDetailInfo(key = articleId, onComplete = onComplete, saveLatest = false) { detail ->
            putPage { page ->
                when {
                    // A failed refresh of a page that already has an article returns to Success
                    // and keeps the old detail.
                    detail == null && page.articleDetailInfo != null -> page.copy(pageState = LoadState.Success)
                    detail == null -> page.copy(pageState = LoadState.Error, dataLoadResult = DataLoadResult.UnknownError)
                    // A reply with no document id counts as loaded but empty.
                    detail.documentId.isNullOrEmpty() -> page.copy(pageState = LoadState.SuccessWithNoData, dataLoadResult = DataLoadResult.Success)
                    else -> page.copy(pageState = LoadState.Success, dataLoadResult = DataLoadResult.Success, articleDetailInfo = detail, pollCardData = page.pollCardData.replaceVoteInCard(detail.voteData?.id))
                }
            }
        }
    }

    /**
     * Runs for a page change: the exposure marks, the TTS flag and the bookmark flag all follow
     * the page at pageIndex.
     */
    fun updatePageState(pageIndex: Int) {
        updateUiState { uiState -> updatePageStateImpl(pageIndex, this, uiState as ArticleUiState) }
    }

    /**
     * Keeps the full-screen view a web page shows (such as a video) and the callback that hides
     * it; the page covers itself with the view while it is set.
     */
    fun setWebCustomViewAndCallback(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // hasCustomView is derived from the view, so passing a null view clears the flag even when
        // a callback is given.
        updateUiState { uiState ->
            (uiState as ArticleUiState).copy(hasCustomView = view != null, webCustomView = view, webCustomViewCallback = callback)
        }
    }

    /** Drops the web page's full-screen view and its callback once the view is hidden. */
    fun releaseWebCustomViewAndCallback() {
        updateUiState { uiState ->
            (uiState as ArticleUiState).copy(hasCustomView = false, webCustomView = null, webCustomViewCallback = null)
        }
    }

    /**
     * Adds or removes the current page's article as a bookmark and sets isCollected from the
     * outcome.
     */
    fun toggleBookmark() {
        updateUiState { uiState -> toggleBookmarkImpl(this, uiState as ArticleUiState) }
    }

    /**
     * Starts, pauses or switches TTS playback for the current page.
     */
    fun playOrPauseTTS() {
        updateUiState { uiState -> playOrPauseTtsImpl(this, uiState as ArticleUiState) }
    }

    /**
     * 获取阅读页面的文章数据
     */
    fun getArticleDetailInfo(
        key: String,
        onComplete: () -> Unit = {},
        saveLatest: Boolean = true,
        refresh: Boolean = false,
        call: (ArticleDetailInfo?) -> Unit = {},
    ) {
        // Source order: the latest record, unless refresh is set; then an unexpired cache entry,
        // also unless refresh is set; then the network. With refresh=true the network is always
        // used. call runs on every path, with null when nothing was found, and onComplete runs
        // after it in the same coroutine.
        launchInViewModelScope {
            when {
                appConfig.getLatestArticleDetailInfo(key) != null && !refresh -> {
                    // The record is read a second time here. With saveLatest, it is written back
                    // with its stored scroll offset.
                    call(appConfig.getLatestArticleDetailInfo(key).also { if (saveLatest) saveLatestDetail(it) })
                }
                !refresh -> {
                    val cacheState = articleDataCacheQuery.findByArticleId(key)?.takeIf { i -> !isCacheInvalid(i) }
                    when {
                        cacheState != null -> {
                            call(cacheState.articleData.also { if (saveLatest) saveLatestDetail(it) })
                        }
                        else -> {
                            // Neither the record nor the cache had the article, so it is fetched.
                            // A null result is passed on and not saved.
                            val news = fetchArticleDetail(key)
                            call(news?.also { if (saveLatest) saveLatestDetail(it) })
                        }
                    }
                }
                else -> {
                    val news = fetchArticleDetail(key)
                    call(news?.also { if (saveLatest) saveLatestDetail(it) })
                }
            }
            onComplete()
        }
    }

    /** The article from the network; null when the call fails or the server reports an error. */
    private suspend fun fetchArticleDetail(key: String): ArticleDetailInfo? =
        runCatching { newsApiRepo.getArticleDetailInfo(key, false) }.getOrNull()?.takeIf { it.isSuccessful }?.data

    /** Keeps the detail as the latest article, with the scroll offset already recorded for it. */
    private fun saveLatestDetail(info: ArticleDetailInfo?) {
        // The stored scroll offset is looked up and passed back in, so saving a detail again does
        // not move the reader's position.
        val id = info?.documentId ?: ""
        appConfig.setLatestArticleRecord(id, appConfig.getLatestArticleScrollOffsetY(id), info)
    }

    companion object {
        /**
         * 更新页面状态
         */
        private fun updatePageStateImpl(pageIndex: Int, vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            // Any change of page, including the first one from a null index, empties the exposure
            // marks.
            if (uiState.curPageIndex == null || uiState.curPageIndex != pageIndex) {
                vm.exposureMgr.clear()
            }
            val targetDocId = uiState.getDocumentIdAt(pageIndex)
            // Both flags are computed for the target page even when its article is not loaded yet,
            // so the header shows the right state during loading.
            val newPlaying = vm.playerManager.isPlayingAudio(targetDocId ?: "")
            val newBookmark = targetDocId?.let { vm.bookmarkQuery.isCollected(it) } ?: false
            // The article is marked as read in the bookmark store only when the page holds a
            // loaded detail. This runs in its own coroutine, apart from the state update.
            val info = uiState.articleStorage[targetDocId]?.articleDetailInfo?.toArticleDataInfo()
            return if (info != null) {
                if (targetDocId != null) {
                    vm.launchInViewModelScope {
                        // refresh the bookmarked article data
                        vm.bookmarkQuery.setRead(targetDocId, info)
                    }
                }
                // The map is copied into a new instance, so the state holds a new articleStorage
                // object after the page change.
                val newStorage = LinkedHashMap(uiState.articleStorage)
                uiState.copy(
                    curPageIndex = pageIndex,
                    articleStorage = newStorage,
                    isTTSPlaying = newPlaying,
                    isCollected = newBookmark,
                )
            } else {
                uiState.copy(
                    curPageIndex = pageIndex,
                    isTTSPlaying = newPlaying,
                    isCollected = newBookmark,
                )
            }
        }

        /**
         * 切换书签状态
         */
        private fun toggleBookmarkImpl(vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            // With no current page, or with no loaded article that has a document id, nothing
            // happens apart from a copy of the state.
            val pageIndex = uiState.curPageIndex ?: return uiState.copy()
            val docId = uiState.getDocumentIdAt(pageIndex)
            val articleInfo = uiState.articleStorage[docId]?.articleDetailInfo
            if (docId.isNullOrEmpty() || articleInfo == null || articleInfo.documentId.isNullOrEmpty()) {
                return uiState.copy()
            }
            val bookMarkInfo = BookmarkInfo(
                bookmarkId = docId,
                cardItem = toJson(articleInfo.toArticleDataInfo()),
            )
            // addOrDeleteCollect decides between adding and removing. The second item of its
            // result says which one happened, and that choice drives the toast, the statistics and
            // the flag.
            val result = vm.bookmarkQuery.addOrDeleteCollect(bookMarkInfo).second
            // 订阅结果反馈
            vm.context?.let { ctx -> vm.launchInViewModelScope { showToastSuspend(ctx.getString(result.tipTextId)) } }
            // 统计
            val isAdd = result is BookmarkOpType.Add
            vm.statisticsTracker.trackBookmarkClick(
                if (isAdd) ClickAction.ADD else ClickAction.REMOVE,
                vm.pageStatisticsCreator.buildScreenName(false).plus("::${articleInfo.headline}"),
            ) { articleInfo.putInto(it) }
            // isCollected is true only after an Add, and false after any other result.
            return uiState.copy(isCollected = isAdd)
        }

        /**
         * 播放或暂停TTS播报
         */
        private fun playOrPauseTtsImpl(vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            // Checks run in this order: the index must be in range, the document id must not be
            // empty, and the page must hold a loaded article with an id. Only then does the player
            // get a command.
            val pageIndex = uiState.curPageIndex
            // For a missing or out-of-range index, isTTSPlaying is taken from isTTSPlaying.
            if (pageIndex == null || pageIndex < 0 || pageIndex >= uiState.articleInfoList.size) {
                return uiState.copy(isTTSPlaying = uiState.isTTSPlaying)
            }
            val targetDocId = uiState.getDocumentIdAt(pageIndex)
            // A page without a document id cannot play, so the flag is cleared.
            if (targetDocId.isNullOrEmpty()) {
                return uiState.copy(isTTSPlaying = false)
            }
            val pageState = uiState.getArticleAt(pageIndex)?.copy()
            val articleInfo = pageState?.articleDetailInfo
            if (articleInfo == null || articleInfo.documentId.isNullOrEmpty()) {
                return uiState.copy()
            }
            // Player idle: play the current item. Playing this document: pause. Playing another
            // document: stop, then play. These run asynchronously, so isPlay records the request,
            // not the finished result.
            // The playlist is the pager's articles: this page's article plays, from the start
            // unless it is already the player's current item.
            val playThisPage = {
                if (vm.playerManager.currentItem?.audioId == targetDocId) vm.playerManager.playCurrent() else {
                    // The queue is built from every entry in the browsing list, so queue position
                    // pageIndex is this page. The earlier range check keeps pageIndex a valid
                    // index.
                    vm.playerManager.setPlayQueue(ArrayList(uiState.articleInfoList.map { it.toAudioItemInfo() }))
                    vm.playerManager.play(pageIndex)
                }
            }
            // isPlay is true for play and for switching, and false for pause. Only the click
            // statistics below use it.
            val isPlay = if (!vm.playerManager.isPlayerPlaying) {
                vm.launchInViewModelScope {
                    playThisPage()
                }
                true
            } else if (vm.playerManager.isPlayingAudio(targetDocId)) {
                vm.launchInViewModelScope {
                    vm.playerManager.pause()
                }
                false
            } else {
                vm.launchInViewModelScope {
                    vm.playerManager.stop()
                    playThisPage()
                }
                true
            }
            // isTTSPlaying is not set here; the playingStateFlow collector updates it once the
            // player reports its new state.
            val updated = uiState.copy()
            // track the playing record.
            vm.analyzeTracker.tracker?.let { tracker ->
                tracker.trackEvent(
                    TtsStartPlayEvent.name,
                    DefaultAnalyticsParams().apply {
                        // The cached screen name is used here, and the bookmark tracking builds a
                        // fresh one.
                        putParam("item_id", targetDocId)
                        putParam("screen", vm.pageStatisticsCreator.getCachedScreenName(true))
                        putParam("url", articleInfo.url)
                    }
                )
            }
            // statistics.
            vm.statisticsTracker.trackClickAction(
                if (isPlay) ClickAction.PLAY else ClickAction.PAUSE,
                ClickLabel.HeaderPlayer.value,
            ) { event -> pageState?.articleDetailInfo?.putInto(event) }
            // The state is only copied. The player collector changes isTTSPlaying later.
            return updated
        }

        /** The article's id, title and address on a statistics event. */
        private fun ArticleDetailInfo.putInto(event: StatisticsEvent) {
            // Each field is put as it stands, null included.
            event.putArticleId(documentId)
            event.putArticleTitle(headline)
            event.putUrl(url)
        }

        /**
         * Keeps the page's poll card in step with the article's poll id. A null or empty id
         * removes the card. An existing card keeps its other fields, with the id set on both its
         * item and its vote data. With no card, a new one is made, so a null card and "v1" give a
         * card whose item id and vote id are both "v1".
         */
        private fun NewsCardInfo?.replaceVoteInCard(optionId: String?): NewsCardInfo? {
            return if (optionId.isNullOrEmpty()) {
                null
            } else {
                this?.copy(
                    item = this.item?.copy(id = optionId, voteData = this.item?.voteData?.copy(id = optionId))
                ) ?: createArticleCard(optionId)
            }
        }

        private fun createArticleCard(optionId: String?): NewsCardInfo? {
            // The card's item id and its vote data id are both set to the poll id.
            return if (optionId.isNullOrEmpty()) null else NewsCardInfo(item =  NewsItemInfo(itemType = "app_article", id = optionId, voteData = VoteDataInfo(id = optionId)))
        }

        private const val TAG = "ArticleDetailViewModel"
        /** How many similar articles are asked for under an article. */
        private const val RECOMMEND_COUNT = 10
    }
}
