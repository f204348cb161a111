package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.utils.json.toJson
import analytics.AnalyticsTracker
import analytics.TrackingEvents
import android.content.Context
import cache.isExpired
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.network.core.launchInViewModelScope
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
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.bookmark.BookmarkOpType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.storage.BaseStorage
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel
import concurrency.launchSafely
import app.analytics3.StatisticsTracker
import statistics.StatisticsTrackerZB
import app.analytics5.TtsStartPlayEvent
import java.net.URLDecoder

class ArticleDetailViewModel(
    private val context: Context?,
    private val appConfig: AppGlobalConfig,
    private val newsApiRepo: NewsApiRepo,
    private val bookmarkQuery: BookmarkQuery,
    private val articleDataCacheQuery: ArticleDataCacheQuery,
    private val analyzeTracker: AnalyticsTracker,
    private val statisticsTracker: StatisticsTrackerZB,
    private val pageStatisticsCreator: StatisticsTracker,
):  UiStateViewModel<ArticleUiState>() {

    /**
     * Resolved during construction, because init starts collecting playingStateFlow at once.
     */
    val playerManager by lazy { AudioPlaybackManager.getInstance() }

    private val pagerViewModelManager = PageViewModelCache()

    private val articleListOfEntities = ArrayList<NewsArticleListInfo>()

    private val exposureMgr = BaseStorage<String, Boolean>()

    private val cyletorAdMgr = BaseStorage<String, CustomAdsDisplayInfo>()

    init {
        listenCurrentPlayingStateChanged()
    }

    override val initialState: ArticleUiState
        get() = ArticleUiState(false, 0, emptyMap(), emptyList(), false, false, false, null, null, emptyMap())

    fun getArticleListOfEntities(): ArrayList<NewsArticleListInfo> = articleListOfEntities

    fun getPagerViewModelManager(): PageViewModelCache = pagerViewModelManager

    // cyletor ad management
    fun putCyletorAdInfo(documentId: String?, ad: CustomAdsDisplayInfo) { cyletorAdMgr.put(documentId, ad) }

    public override fun onCleared() {
        // The page state is emptied before the caches so that the state holds no entries once they
        // are cleared.
        resetPageState()
        pagerViewModelManager.clearAll()
        exposureMgr.clear()
        super.onCleared()
    }

    fun markExposed(documentId: String?) {
        // Null or empty ids are ignored and always read back as not exposed.
        if (!documentId.isNullOrEmpty()) exposureMgr.set(documentId, true)
    }

    fun isExposed(documentId: String?): Boolean {
        return if (!documentId.isNullOrEmpty()) exposureMgr.get(documentId) == true else false
    }

    fun resetPageState() {
        updateUiState { uiState -> uiState.copy(articleStorage = emptyMap(), articleInfoList = emptyList()) }
    }

    /**
     * 监听播放状态变化
     */
    private fun listenCurrentPlayingStateChanged() {
        launchInViewModelScope {
            playerManager.playingStateFlow.collect {
                updateUiState { uiState ->
                    val docId = uiState.currentPageIndex?.let { index -> uiState.getDocumentIdAt(index) }
                    // With no current page an empty id is checked, keeping isAudioPlaying
                    // non-null.
                    uiState.copy(isAudioPlaying = playerManager.isPlayingAudio(docId ?: ""))
                }
            }
        }
    }

    /**
     * 转发JS请求
     */
    fun forwardWebRequest(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        forwardWebRequestImpl(webJsObject, cnm)
    }

    /**
     * 转发JS POST请求
     */
    fun forwardWebRequestRaw(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        // Without a URL nothing is sent and the JS callback is never invoked.
        val url = cnm.params?.url ?: return
        JsRequestCallback(webJsObject, cnm, this).let { requestCallback ->
            newsApiRepo.httpPost(
                url = url.replace("//", "/").trimEnd('/'),
                cache = LinkedHashMap(),
                params = cnm.params?.getParams() ?: LinkedHashMap(),
                vm = this,
            ) {
                requestCallback.invoke(it)
            }
        }
    }

    private fun forwardWebRequestImpl(webJsObject: WebJSObject?, cnm: CallNativeMessageInfo) {
        val url = cnm.params?.url ?: return
        val jsParams = cnm.params?.getParams()
        JsRequestCallback(webJsObject, cnm, this).let { requestCallback ->
            // 获取当前URL
            val (path, queryString) = url.indexOf("?").let { index ->
                if (index == -1) {
                    url.replace("//", "/") to ""
                } else {
                    // Splits at the first "?" only: "a//b?x=1&y=%20" gives path "a/b" and query
                    // "x=1&y=%20".
                    url.substring(0, index).replace("//", "/") to url.substring(index + 1, url.length)
                }
            }
            // 解析请求参数
            val callParams = queryString.takeIf { it.isNotEmpty() }
                ?.split("&")
                ?.map {
                    // Only the value is URL-decoded and the key stays raw; a pair without "=" maps
                    // to an empty value, so "x=1&y=%20&z" becomes [x→"1", y→" ", z→""].
                    val index = it.indexOf("=")
                    if (index != -1) {
                        val key = it.substring(0, index)
                        val value = URLDecoder.decode(it.substring(index + 1, it.length), "utf-8")
                        key to value
                    } else {
                        it to ""
                    }
                }
                ?: emptyList()
            // 拼接真实请求参数
            val fullCallParams = jsParams ?: LinkedHashMap()
            // Query-string pairs are put after the JS params, so on a duplicate key the URL's
            // value wins.
            if (callParams.isNotEmpty()) {
                fullCallParams.putAll(callParams)
            }
            newsApiRepo.httpGet(
                url = path.trimEnd('/'),
                cache = LinkedHashMap(),
                params = fullCallParams,
                vm = this,
                listener = requestCallback::invoke
            )
        }
    }

    fun ensureArticleLoaded(currentId: String?, list: List<NewsArticleListInfo>?) {
        var needRecommend = false
        var selectedId: String? = null
        var selectedInfo: ArticleDetailInfo? = null
        // selectedId, selectedInfo and needRecommend are written inside this state update and read
        // after it returns.
        updateUiState { uiState ->
            // 已初始化过的页面不再重新选择
            if (uiState.isInitialized) {
                return@updateUiState uiState.copy()
            }
            val browsingList = (list ?: uiState.articleInfoList).toMutableList()
            // An id missing from the list is appended at the end, so the lookup below always finds
            // it; a null currentId matches an entry whose documentId is null.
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
            // Only local sources are used here: the in-memory latest detail first, then an
            // unexpired database entry. If neither has the article, no page state is stored for
            // it.
            var detailInfo = appConfig.getLatestArticleDetailInfo(updId)
            if (detailInfo == null && !updId.isNullOrEmpty()) {
                val cached = articleDataCacheQuery.findByArticleId(updId)
                if (cached != null && !cached.isExpired()) detailInfo = cached.articleData
            }
            if (!updId.isNullOrEmpty()) {
                val detail = detailInfo
                if (detail != null && !detail.documentId.isNullOrEmpty()) {
                    val voteId = detail.voteData?.id
                    // An existing page keeps its other fields, such as recommendArticles; only
                    // status, detail and poll card are replaced.
                    val pageInfo = if (newStorage.containsKey(updId) && newStorage[updId] != null) {
                        newStorage[updId]?.let {
                            it.copy(
                                pageStatus = LoadState.Success,
                                articleDetailInfo = detail,
                                pollCardData = it.pollCardData.replaceVoteInCard(voteId),
                            )
                        }
                    } else {
                        ArticlePageState(
                            pageStatus = LoadState.Success,
                            articleDetailInfo = detail,
                            pollCardData = createArticleCard(voteId),
                        )
                    }
                    if (pageInfo != null) {
                        newStorage[updId] = pageInfo
                    }
                    selectedId = updId
                    selectedInfo = detail.copy()
                    // Recommendations are fetched only while the stored page has none.
                    needRecommend = newStorage[updId]?.recommendArticles.isNullOrEmpty()
                }
            }
            uiState.copy(
                isInitialized = true,
                currentPageIndex = targetPosition,
                articleStorage = newStorage,
                articleInfoList = browsingList,
                isAudioPlaying = playerManager.isPlayingAudio(updId ?: ""),
                isBookmarked = updId != null && bookmarkQuery.isCollected(updId),
            )
        }
        // 获取推荐文章
        val articleId = selectedId
        if (needRecommend && !articleId.isNullOrEmpty() && !selectedInfo?.documentId.isNullOrEmpty()) {
            val onRecommendLoaded: (List<NewsCardInfo>?) -> Unit = { recommends ->
                updateUiState { uiState ->
                    val pageState = uiState.articleStorage[articleId]
                    // A null or empty result leaves the state as is, and a page removed in the
                    // meantime (for example by resetPageState) is not recreated.
                    if (pageState == null || recommends.isNullOrEmpty()) {
                        uiState
                    } else {
                        uiState.copy(
                            articleStorage = LinkedHashMap(uiState.articleStorage).apply {
                                put(articleId, pageState.copy(recommendArticles = recommends))
                            }
                        )
                    }
                }
            }
            var shouldRequest = false
            // Reads the latest state again just before the request, so recommendations stored
            // meanwhile are not fetched twice.
            updateUiState { uiState ->
                shouldRequest = uiState.articleStorage[articleId]?.recommendArticles.isNullOrEmpty()
                uiState
            }
            if (shouldRequest) {
                newsApiRepo.getArticleRecommend(
                    id = articleId,
                    vm = this,
                ) { result ->
                    onRecommendLoaded(result)
                }
            }
        }
    }

    fun updatePageState(pageIndex: Int) {
        updateUiState { uiState -> updatePageStateImpl(pageIndex, this, uiState) }
    }

    fun toggleBookmark() {
        updateUiState { uiState -> toggleBookmarkImpl(this, uiState) }
    }

    fun playOrPauseTTS() {
        updateUiState { uiState -> playOrPauseTtsImpl(this, uiState) }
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
        launchInViewModelScope {
            when {
                // Order is in-memory detail, then unexpired database cache, then network; refresh
                // = true skips both caches. With saveLatest the result is stored again under its
                // own documentId, which need not equal key.
                appConfig.isLatestArticleDetailInfo(key) && !refresh -> {
                    call(appConfig.getLatestArticleDetailInfo(key).also { if (saveLatest) appConfig.setLatestArticleDetailInfo(it?.documentId ?: "", it) })
                }
                !refresh -> {
                    val cacheState = articleDataCacheQuery.findByArticleId(key)?.takeIf { i -> !i.isExpired() }
                    when {
                        cacheState != null -> {
                            call(cacheState.articleData.also { if (saveLatest) appConfig.setLatestArticleDetailInfo(it?.documentId ?: "", it) })
                        }
                        else -> {
                            newsApiRepo.getArticleDetail(key, this@ArticleDetailViewModel).onSuccess { news ->
                                call(news?.also { if (saveLatest) appConfig.setLatestArticleDetailInfo(it.documentId ?: "", it) })
                            }.onFailure {
                                // A failed fetch reports null to call, and onComplete still runs
                                // afterwards.
                                call(null)
                            }
                        }
                    }
                }
                else -> {
                    newsApiRepo.getArticleDetail(key, this@ArticleDetailViewModel).onSuccess { news ->
                        call(news?.also { if (saveLatest) appConfig.setLatestArticleDetailInfo(it.documentId ?: "", it) })
                    }.onFailure {
                        call(null)
                    }
                }
            }
            // Runs after call in every branch, so callers can rely on the data callback having
            // fired first.
            onComplete()
        }
    }

    companion object {
        /**
         * 更新页面状态
         */
        private fun updatePageStateImpl(pageIndex: Int, vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            // Switching to another page clears all exposure marks, so markExposed and isExposed
            // apply to the page being shown.
            if (uiState.currentPageIndex == null || uiState.currentPageIndex != pageIndex) {
                vm.exposureMgr.clear()
            }
            val targetDocId = uiState.getDocumentIdAt(pageIndex)
            val newPlaying = vm.playerManager.isPlayingAudio(targetDocId ?: "")
            val newBookmark = targetDocId?.let { vm.bookmarkQuery.isCollected(it) } ?: false
            val info = uiState.articleStorage[targetDocId]?.articleDetailInfo?.toArticleDataInfo()
            return if (info != null) {
                if (targetDocId != null) {
                    // The bookmark copy is refreshed in the background each time a page with
                    // loaded detail becomes current.
                    vm.launchInViewModelScope {
                        // refresh the bookmarked article data
                        vm.bookmarkQuery.updateNewsData(targetDocId, info)
                    }
                }
                val newStorage = LinkedHashMap(uiState.articleStorage)
                uiState.copy(
                    currentPageIndex = pageIndex,
                    articleStorage = newStorage,
                    isAudioPlaying = newPlaying,
                    isBookmarked = newBookmark,
                )
            } else {
                uiState.copy(
                    currentPageIndex = pageIndex,
                    isAudioPlaying = newPlaying,
                    isBookmarked = newBookmark,
                )
            }
        }

        /**
         * 切换书签状态
         */
        private fun toggleBookmarkImpl(vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            // Without a current page the state is returned unchanged and nothing is tracked.
            val pageIndex = uiState.currentPageIndex ?: return uiState.copy()
            val docId = uiState.getDocumentIdAt(pageIndex)
            val articleInfo = uiState.articleStorage[docId]?.articleDetailInfo
            if (docId.isNullOrEmpty() || articleInfo == null || articleInfo.documentId.isNullOrEmpty()) {
                return uiState.copy()
            }
            val bookMarkInfo = BookmarkInfo(
                articleId = docId,
                newsData = toJson(articleInfo.toArticleDataInfo()),
            )
            val result = vm.bookmarkQuery.toggleCollect(bookMarkInfo).getOrNull() as BookmarkOpType
            // 订阅结果反馈
            vm.showSnackBarResByViewModel(vm.context, result.tipTextId)
            // 统计
            val isAdd = result is BookmarkOpType.Add
            vm.statisticsTracker.trackBookmarkClick(
                action = if (isAdd) ClickAction.ADD else ClickAction.REMOVE,
                attribute = vm.pageStatisticsCreator.buildScreenName(false).plus("::${articleInfo.headline}"),
                event = { articleInfo.toStatisticsInfo() },
            )
            // The flag follows the returned operation rather than flipping the previous value.
            return uiState.copy(isBookmarked = isAdd)
        }

        /**
         * 播放或暂停TTS播报
         */
        private fun playOrPauseTtsImpl(vm: ArticleDetailViewModel, uiState: ArticleUiState): ArticleUiState {
            val pageIndex = uiState.currentPageIndex
            // For a missing or out-of-range index, isAudioPlaying is taken from isTtsPlaying.
            if (pageIndex == null || pageIndex < 0 || pageIndex >= uiState.articleInfoList.size) {
                return uiState.copy(isAudioPlaying = uiState.isTtsPlaying)
            }
            val targetDocId = uiState.getDocumentIdAt(pageIndex)
            if (targetDocId.isNullOrEmpty()) {
                return uiState.copy(isAudioPlaying = false)
            }
            val pageState = uiState.getArticleAt(pageIndex)?.copy()
            val articleInfo = pageState?.articleDetailInfo
            if (articleInfo == null || articleInfo.documentId.isNullOrEmpty()) {
                return uiState.copy()
            }
            // Player idle: play the current item. Playing this document: pause. Playing another
            // document: stop, then play. These run asynchronously, so isPlay records the request,
            // not the finished result.
            val isPlay = if (!vm.playerManager.isPlayerPlaying) {
                vm.launchSafely {
                    vm.playerManager.playCurrent()
                }
                true
            } else if (vm.playerManager.isPlayingAudio(targetDocId)) {
                vm.launchSafely {
                    vm.playerManager.pause()
                }
                false
            } else {
                vm.launchSafely {
                    vm.playerManager.stop()
                    vm.playerManager.playCurrent()
                }
                true
            }
            // isAudioPlaying is not set here; the playingStateFlow collector updates it once the
            // player reports its new state.
            val updated = uiState.copy()
            // track the playing record.
            vm.analyzeTracker.getTracker()?.let { tracker ->
                tracker.trackFirstEvent(
                    TrackingEvents.ttsStartPlay(),
                    TtsStartPlayEvent::class.java.getConstructor().newInstance().apply {
                        putParam("item_id", targetDocId)
                        setScreenName(vm.pageStatisticsCreator.getCachedScreenName(true))
                        setUrl(articleInfo.url)
                    }
                )
            }
            // statistics.
            vm.statisticsTracker.trackClickAction(
                action = if (isPlay) ClickAction.PLAY else ClickAction.PAUSE,
                label = ClickLabel.HeaderPlayer.value,
                event = { pageState?.articleDetailInfo?.toStatisticsInfo() },
            )
            return updated
        }

        private fun NewsCardInfo?.replaceVoteInCard(optionId: String?): NewsCardInfo? {
            // Without a vote id the poll card is dropped; otherwise the existing card is
            // retargeted to the vote id, or a new one is created.
            return if (optionId.isNullOrEmpty()) {
                null
            } else {
                this?.copy(
                    item = this.item?.copy(id = optionId, voteData = this.item?.voteData?.copy(id = optionId))
                ) ?: createArticleCard(optionId)
            }
        }

        private fun createArticleCard(optionId: String?): NewsCardInfo? {
            // Both the item id and voteData.id are set to the vote id.
            return if (optionId.isNullOrEmpty()) null else NewsCardInfo(item =  NewsItemInfo(type = "app_article", id = optionId, voteData = VoteDataInfo(id = optionId)))
        }

        private const val TAG = "ArticleDetailViewModel"
    }
}
