/*
 * Loads a paged list of news cards for several page templates and keeps the list, paging flags and
 * per-list caches in one NewsListUiState. getFetchDataFunction picks a loader by template type.
 * Each loader works out the page number, starts a NewsApiRepo request bound to this view model,
 * and rewrites the UI state, the page counter and the report list in its callback. A successful
 * first page clears the caches tied to the old list (saved video positions, ad data, players)
 * before the new cards replace it, and later pages append. Video playback states sit in a
 * StateFlow map that is swapped by compare-and-set and refused while a page refresh runs.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.Context
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.google.gson.Gson
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.PageLayoutInfo
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.INewsCardInfoListMergeAndConcatenation
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoListMergeAndConcatenationImpl
import com.zb.sph.zaobaochina.data.news.list.getAllArticleIds
import com.zb.sph.zaobaochina.data.news.list.toFlatMapOfNewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import com.zb.sph.zaobaochina.data.storage.BaseStorage
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.io.video.VideoPlayerManager
import com.zb.sph.zaobaochina.utils.view.showToast
import coroutine.launchInScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt
import logging.AppLogger
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl

/**
 * Hilt-injected view model. It delegates INewsCardInfoListMergeAndConcatenation to a
 * NewsCardInfoListMergeAndConcatenationImpl created for each instance, and the loaders call
 * getExpandNewsCards and recovery on this object.
 */
@HiltViewModel
open class NewsListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val newsApiRepo: NewsApiRepo,
    private val appConfig: AppGlobalConfig,
    private val pageStatisticsCreator: StatisticsTracker,
    private val statisticsTracker: StatisticsTrackerImpl
) : UiStateViewModel(), INewsCardInfoListMergeAndConcatenation by NewsCardInfoListMergeAndConcatenationImpl() {
    /**
     * Casts the base uiState to StateFlow<NewsListUiState>. The cast holds because initialState is
     * a NewsListUiState and this class updates state only through setUiState.
     */
    @Suppress("UNCHECKED_CAST") @JvmName("getHomeUiState")
    fun getUiState() = uiState as StateFlow<NewsListUiState>
    /**
     * Wraps updateUiState with the same cast and returns the value updateUiState gives back. The
     * loaders use this returned state to look for a poll card in the list they just built.
     */
    private fun setUiState(f: (NewsListUiState) -> NewsListUiState) = updateUiState { f(it as NewsListUiState) } as NewsListUiState
    /**
     * One job slot shared by getLayoutData and getPreviewLayoutData. While it is running, either
     * loader returns at once, so the two never overlap.
     */
    private var getLayoutDataJob: Job? = null
    private var getPollDataInfoJob: Job? = null
    private var getPollDetailInfoJob: Job? = null

    /**
     * Guard for getNewsListDataByFeedPath, with the same rule: a call is skipped while this job is
     * still running.
     */
    private var getVideoListJob: Job? = null
    /**
     * Works unlike the other job slots: a new search cancels this job and takes its place rather
     * than being dropped.
     */
    private var searchNewsJob: Job? = null

    /**
     * Compose-observable timestamp that starts at construction time. It is only read and written
     * through these two accessors.
     */
    private val lastShouldRefreshTime = mutableLongStateOf(System.currentTimeMillis())
    fun getLastShouldRefreshTime() = lastShouldRefreshTime.longValue
    fun setLastShouldRefreshTime(millis: Long) {
        lastShouldRefreshTime.longValue = millis
    }

    //关闭新闻详情页，视频已在播放
    private val isVideoPayingOnBackground = mutableStateOf(false)
    fun setVideoPayingOnBackground(videoPayingOnBackground: Boolean) {
        isVideoPayingOnBackground.value = videoPayingOnBackground
    }

    fun isVideoPayingOnBackground() = isVideoPayingOnBackground.value

    // 页码
    private var page = 1
    /**
     * page is the last page number that returned at least one expanded card. Loaders ask for page
     * + 1 on load more and for 1 on refresh or reload, so an empty response never moves it
     * forward.
     */
    fun getPage() = page

    // 管理所有的播放器实例
    private val videoPlaybackMgr: MutableStateFlow<HashMap<String, VideoPlayback>> =
        MutableStateFlow(hashMapOf())

    /**
     * Exposes the flow itself. Writers in this class replace the whole map through compareAndSet
     * rather than editing it in place.
     */
    fun getVideoPlaybackMgr() = videoPlaybackMgr

    /**
     * getVideoPlayState looks entries up by card hash. This returns true if any saved entry is in
     * the Play state.
     */
    fun hasPlayingVideo(): Boolean =
        videoPlaybackMgr.value.values.any { it?.state == VideoPlayState.Play }

    // 滚动过程中视频是否是全屏的
    private val isCheckListItemFullscreen = mutableStateOf(false)

    /**
     * Returns the state holder itself, so callers can read it and also write it. A handled
     * first-page response sets it back to false through launchInScope.
     */
    fun getCheckListItemFullscreen() = isCheckListItemFullscreen

    // 已曝光的埋点缓存（Hash）
    private val exposureMgr = BaseStorage<String, Boolean>()

    /**
     * A null or empty key always counts as not exposed. markExposed ignores such keys too, so they
     * can never be marked.
     */
    fun isExposed(key: String?): Boolean {
        return if (key.isNullOrEmpty()) return false else exposureMgr[key] == true
    }

    /**
     * Marks are cleared by a first-page success in getLayoutData and in onCleared, so those items
     * count as new again after a refresh.
     */
    fun markExposed(key: String?) {
        if (!key.isNullOrEmpty()) exposureMgr[key] = true
    }

    // 是否正在刷新整页数据
    private val isPageRefreshing = mutableStateOf(false)

    /**
     * A page-one response sets this to true at the start of its callback. For page one the reset
     * to false runs in a coroutine started by launchInScope, while for load more it happens
     * inline. recordVideoPlayback refuses to record while this is true.
     */
    fun getPageRefreshing() = isPageRefreshing

    // 广告数据
    private val cyletorAdMgr = BaseStorage<String, CustomAdsDisplayInfo>()

    // 需要上报的当前列表的数据
    private val articleListOfEntities = arrayListOf<NewsArticleListInfo>()

    /**
     * Flat article info built from the expanded cards of every loaded page. It is cleared when a
     * page-one response is handled and added to on each success.
     */
    fun getArticleListOfEntities() = articleListOfEntities

    // 首页加载更多时需要排除的文章
    private val articleIdsOfExclude = mutableListOf<String>()

    fun getAppConfig() = appConfig

    /**
     * Only the two Cyletor ad card types get an entry. The key ad_data maps to the ad that
     * putAdData stored under the card's hash, or to null when the hash is missing or nothing was
     * stored. Every other card type gets an empty map.
     */
    fun buildAdExtras(
        cardType: NewsCardType,
        itemData: NewsCardInfo
    ): LinkedHashMap<String, CustomAdsDisplayInfo?> {
        val extras = linkedMapOf<String, CustomAdsDisplayInfo?>()
        when (cardType) {
            NewsCardType.CyletorTextAdv,
            NewsCardType.CyletorImageAdv -> {
                val key = itemData.cardHash
                extras["ad_data"] = key?.let { cyletorAdMgr[it] }
            }

            else -> {}
        }
        return extras
    }

    /**
     * Page-level callback. It does nothing until setOnFeedbackInPage replaces it, and it receives
     * the extra data already converted to ExtraData.
     */
    private var onFeedbackInPage: (dataList: List<NewsCardInfo>?, target: NewsAuthorInfo?, extra: ExtraData?) -> Unit =
        { _, _, _ -> }

    fun setOnFeedbackInPage(onFeedback: (dataList: List<NewsCardInfo>?, target: NewsAuthorInfo?, extra: ExtraData?) -> Unit) {
        this.onFeedbackInPage = onFeedback
    }

    /**
     * Runs only for page-one successes. A non-null extra object is written to JSON and read back
     * as ExtraData, so any response type whose field names match can be used. Its highLights go
     * into extrasData under search_keyword_lights, and the key is set to null when there is no
     * extra. The page callback is called after that.
     */
    private val onFeedbackNewsListData: (dataList: List<NewsCardInfo>?, target: NewsAuthorInfo?, extra: Any?) -> Unit =
        { dataList, target, extra ->
            // 将接口返回的附加数据转换为 ExtraData
            val extraData = if (extra != null) {
                Gson().fromJson(toJson(extra), ExtraData::class.java)
            } else {
                null
            }
            setUiState { oldUiState -> oldUiState.copy(extrasData = oldUiState.extrasData + ("search_keyword_lights" to extraData?.highLights)) }
            onFeedbackInPage.invoke(dataList, target, extraData)
        }


    /**
     * A getter, so each read builds a new state object. It starts with Loading as the load state,
     * two empty lists, the current time and an empty map.
     */
    override val initialState: NewsListUiState get() {
        return NewsListUiState(
            0,
            0,
            false,
            false,
            null,
            true,
            null,
            LoadState.Loading,
            false,
            ArrayList(),
            System.currentTimeMillis(),
            ArrayList(),
            LinkedHashMap()
        )
    }

    /**
     * Returns a function that takes the completion callback and only then starts loading. Byline
     * and Keyword load through their link info; Search, HotRank and Preview each have their own
     * loader; every other type loads its column's layout.
     */
    fun getFetchDataFunction(
        type: PageTemplateType,
        isRefresh: Boolean,
        isReload: Boolean
    ): ((PageLoadFinishedInfo) -> Unit) -> Unit = { onFetchFinished ->
        when (type) {
            is PageTemplateType.Byline,
            is PageTemplateType.Keyword -> {
                // Byline and Keyword pages always show error toasts and never take the home
                // load-more route, because isHome is false. The category falls back to type when
                // targetType is null.
                val linkInfo = type.extraParams?.linkInfo
                getLayoutData(
                    url = linkInfo?.targetUrl ?: "",
                    targetId = linkInfo?.targetId,
                    targetUrl = linkInfo?.targetUrl,
                    targetName = linkInfo?.targetName,
                    targetCategory = linkInfo?.let { it.targetType ?: it.type },
                    code = null,
                    isHome = false,
                    isRefresh = isRefresh,
                    isReload = isReload,
                    showErrorMessage = true,
                    onFetchFinished = onFetchFinished
                )
            }

            is PageTemplateType.Search -> {
                // Search uses Latest when no search type is given. A missing keyword is handled
                // inside searchNews.
                val newsSearchType = type.extraParams?.newsSearchType ?: NewsSearchType.Latest
                val searchKeyword = type.extraParams?.searchKeyword
                searchNews(newsSearchType, searchKeyword, isRefresh, isReload, onFetchFinished)
            }

            is PageTemplateType.HotRank -> {
                getNewsListDataByFeedPath(
                    type.extraParams?.newsFeedPath ?: "",
                    isRefresh,
                    isReload,
                    onFetchFinished
                )
            }

            is PageTemplateType.Preview -> {
                getPreviewLayoutData(type.fullUrl ?: "", isRefresh, isReload, onFetchFinished)
            }

            else -> {
                // Column pages show the error toast on load more and on reload but not on
                // pull-to-refresh. isHome is true only when the column's isHome equals 1, and that
                // sends later pages to the home load-more request.
                val columnInfo = type.columnInfo
                getLayoutData(
                    url = columnInfo?.targetUrl ?: "",
                    targetId = columnInfo?.targetId,
                    targetUrl = columnInfo?.targetUrl,
                    targetName = columnInfo?.targetName,
                    targetCategory = columnInfo?.targetCategory,
                    code = columnInfo?.code ?: "",
                    isHome = columnInfo?.isHome == 1,
                    isRefresh = isRefresh,
                    isReload = isReload,
                    showErrorMessage = !isRefresh,
                    onFetchFinished = onFetchFinished
                )
            }
        }
    }

    /**
     * Loads one page of layout cards. For a home column, pages after the first go through
     * getHomeLayoutMoreData. Every other request goes through getLayoutData. The callback updates
     * the list, paging flags and caches, then tells onFetchFinished whether it succeeded, whether
     * it was load more, and whether any card came back.
     */
    fun getLayoutData(
        url: String?,
        targetId: String?,
        targetUrl: String?,
        targetName: String?,
        targetCategory: String?,
        code: String?,
        isHome: Boolean,
        isRefresh: Boolean,
        isReload: Boolean,
        showErrorMessage: Boolean,
        onFetchFinished: (PageLoadFinishedInfo) -> Unit
    ) {
        // A call made while the previous request is unfinished returns without calling
        // onFetchFinished, so that call never gets a completion.
        val job = getLayoutDataJob
        if (job != null && !job.isCompleted) return
        // Pull-to-refresh empties the saved video positions before the request is sent, and a
        // successful first page empties them again.
        if (isRefresh) {
            clearVideoPlaybacks()
        }
        // Example: with page at 3, plain load more asks for 4; refresh or reload asks for 1
        // whatever page holds.
        val currentPage = if (!isRefresh && !isReload) page + 1 else 1
        // Only a state other than Loading and Success is switched to Loading. A list already in
        // Success stays in Success during load more and refresh.
        if (getUiState().value.pageState != LoadState.Loading && getUiState().value.pageState != LoadState.Success) {
            setUiState { oldUiState -> oldUiState.copy(pageState = LoadState.Loading) }
        }
        val resultFunction = { result: ApiErrorBase ->
            val isSuccess: Boolean
            val hasData: Boolean
            if (result is SuccessResult<*>) {
                // A page-one success drops what belongs to the old list before the new cards
                // arrive: saved video positions, ad data, exposure marks, whatever recovery
                // resets, and every player through VideoPlayerManager.stopAll. Setting
                // isPageRefreshing first makes recordVideoPlayback refuse late positions from the
                // old list.
                if (currentPage == 1) {
                    isPageRefreshing.value = true
                    clearVideoPlaybacks()
                    cyletorAdMgr.clear()
                    exposureMgr.clear()
                    recovery()
                    VideoPlayerManager.stopAll()
                    // Only the home column clears its excluded ids, because only the home
                    // load-more request sends them.
                    if (isHome) {
                        articleIdsOfExclude.clear()
                    }
                }
                // A null data object or a null card list is treated as an empty page.
                val newsCardList = (result.data as PageLayoutInfo?)?.newsCardList ?: emptyList()
                val expandNewsCards = newsCardList.getExpandNewsCards()
                if (currentPage == 1) {
                    // The feedback callback gets only the page-one cards, after they have been
                    // expanded.
                    onFeedbackNewsListData(expandNewsCards, null, result.extraData)
                }
                hasData = expandNewsCards.isNotEmpty()
                // Excluded ids come from the raw page-one cards, not the expanded ones. For a home
                // column the list was emptied just above, so it holds only the newest first page.
                if (currentPage == 1 && newsCardList.isNotEmpty()) {
                    articleIdsOfExclude.addAll(newsCardList.getAllArticleIds())
                }
                // page moves only when cards came back, so an empty load more leaves it as it was
                // and the next try asks for the same number again.
                if (expandNewsCards.isNotEmpty()) {
                    page = currentPage
                }
                val newUiState = setUiState { oldUiState ->
                    val list = if (currentPage == 1) expandNewsCards else oldUiState.newsCardList + expandNewsCards
                    // onlyOnePageData is carried over unchanged. When it is true, hasMoreData
                    // stays false whatever hasNextPage says, and hasMoreData is also false for any
                    // empty page.
                    val onlyOnePageData = oldUiState.onlyOnePageData
                    var hasMoreData = false
                    if (expandNewsCards.isNotEmpty()) {
                        page = currentPage
                        if (!onlyOnePageData) {
                            hasMoreData = (result.data as PageLayoutInfo?)?.hasNextPage() == true
                        }
                    }
                    // The refresh time moves only on page one; load more keeps the old value.
                    val lastRefreshTime = if (currentPage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
                    // An empty first page shows no data. An empty later page still counts as
                    // Success, with hasMoreData false. On load more, the revision id stored below
                    // is the one the next home load-more request sends.
                    val pageState = if (currentPage == 1 && expandNewsCards.isEmpty()) {
                        LoadState.SuccessWithNoData
                    } else {
                        // 加载更多时记录最新的版本号
                        if (currentPage > 1) {
                            (result.data as PageLayoutInfo?)?.extraData?.revisionId?.let { revisionId ->
                                AppGlobalConfig.revisionIdForRecommend = revisionId
                            }
                        }
                        LoadState.Success
                    }
                    oldUiState.copy(
                        onlyOnePageData = onlyOnePageData,
                        isTriggerRefreshData = false,
                        hasMoreData = hasMoreData,
                        dataLoadResult = DataLoadResult.Success,
                        pageState = pageState,
                        newsCardList = list,
                        newsCardListRefreshTime = lastRefreshTime
                    )
                }
                // These steps read the state that setUiState returned. A poll card with no vote
                // item is removed.
                if (currentPage == 1) {
                    articleListOfEntities.clear()
                    val (index, voteCard) = newUiState.findPollCard()
                    if (index >= 0 && voteCard?.item?.voteData?.item == null) {
                        removeVoteCard(voteCard, index)
                    }
                    launchInScope {
                        isCheckListItemFullscreen.value = false
                    }
                }
                // Cards from each successful page are expanded and flattened after the page-one
                // clear above. As a result the report list follows the pages loaded since the last
                // refresh.
                articleListOfEntities.addAll(expandNewsCards.toFlatMapOfNewsArticleListInfo())
                isSuccess = true
            } else {
                // 首页加载更多返回 404 表示没有更多数据
                val isNoMore = isHome && currentPage > 1 && result.errorCode == "404"
                // A failed load more keeps the list and stays in Success. A failed first page
                // whose error body contains the no-enabled-columns string shows no data and clears
                // dataLoadResult. Any other failure is sorted into a server error or a network
                // error and the page shows Error.
                setUiState { oldUiState ->
                    var dataLoadResult = oldUiState.dataLoadResult
                    val pageState: LoadState
                    if (currentPage > 1) {
                        pageState = LoadState.Success
                    } else if (result is ErrorResult &&
                        result.errorBodyText?.contains(context.getString(R.string.app_no_enable_news_columns)) == true
                    ) {
                        pageState = LoadState.SuccessWithNoData
                        dataLoadResult = null
                    } else {
                        // The error code is parsed as an Int. A null or non-numeric code passes
                        // null to NetworkUtils.isServerError together with the message.
                        dataLoadResult = if (NetworkUtils.isServerError(result.errorCode?.toIntOrNull(), result.errorMessage)) {
                            DataLoadResult.ServerError
                        } else {
                            DataLoadResult.NetError(result.errorMessage)
                        }
                        pageState = LoadState.Error
                    }
                    val lastRefreshTime = if (currentPage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
                    // Page one resets the scroll position to the top; load more keeps the saved
                    // index and offset.
                    val (index, offset) = if (currentPage == 1) {
                        Pair(0, 0)
                    } else {
                        Pair(oldUiState.firstVisibleItemIndex, oldUiState.firstVisibleItemOffset)
                    }
                    // hasMoreData is false only for the silent home 404 on load more. Every other
                    // failure sets it to true, so load more can be tried again.
                    oldUiState.copy(
                        firstVisibleItemIndex = index,
                        firstVisibleItemOffset = offset,
                        isTriggerRefreshData = false,
                        hasMoreData = !isNoMore,
                        dataLoadResult = dataLoadResult,
                        pageState = pageState,
                        newsCardListRefreshTime = lastRefreshTime
                    )
                }
                // Toasts appear only when the caller asked for error messages, and never for the
                // home 404 on load more.
                if (showErrorMessage && !isNoMore) {
                    showToast(result.errorMessage, this)
                }
                hasData = false
                isSuccess = false
            }
            if (currentPage == 1) {
                // For page one the refresh flag is cleared in a coroutine started by
                // launchInScope; for load more it is cleared at once. onFetchFinished runs after
                // that in both cases.
                launchInScope {
                    isPageRefreshing.value = false
                }
            } else {
                isPageRefreshing.value = false
            }
            onFetchFinished(PageLoadFinishedInfo(isSuccess, currentPage > 1, hasData))
        }
        // Home load more sends the global revision id, the page number and the ids gathered from
        // the first page. It returns early so the generic request is not made as well.
        if (isHome && currentPage > 1) {
            getLayoutDataJob = newsApiRepo.getHomeLayoutMoreData(
                AppGlobalConfig.revisionIdForRecommend,
                currentPage,
                articleIdsOfExclude,
                this,
                resultFunction
            )
            return
        }
        // Every other case uses the generic layout request, including page one of the home column.
        // A null url is sent as an empty string.
        getLayoutDataJob = newsApiRepo.getLayoutData(
            url ?: "",
            code,
            currentPage,
            targetId,
            targetUrl,
            targetName,
            targetCategory,
            isHome,
            this,
            resultFunction
        )
    }

    /**
     * Same flow as getLayoutData, but for a preview URL, and it shares that method's job slot. On
     * page one it does not clear exposure marks or the excluded ids, and it stores no revision id.
     * Any failure records a network error on page one and always shows a toast.
     */
    private fun getPreviewLayoutData(
        url: String,
        isRefresh: Boolean,
        isReload: Boolean,
        onFetchFinished: (PageLoadFinishedInfo) -> Unit
    ) {
        val job = getLayoutDataJob
        if (job != null && !job.isCompleted) return
        if (isRefresh) {
            clearVideoPlaybacks()
        }
        val currentPage = if (!isRefresh && !isReload) page + 1 else 1
        if (getUiState().value.pageState != LoadState.Loading && getUiState().value.pageState != LoadState.Success) {
            setUiState { oldUiState -> oldUiState.copy(pageState = LoadState.Loading) }
        }
        val resultFunction = { result: ApiErrorBase ->
            val isSuccess: Boolean
            val hasData: Boolean
            if (result is SuccessResult<*>) {
                if (currentPage == 1) {
                    isPageRefreshing.value = true
                    clearVideoPlaybacks()
                    cyletorAdMgr.clear()
                    recovery()
                    VideoPlayerManager.stopAll()
                }
                val newsCardList = (result.data as PageLayoutInfo?)?.newsCardList ?: emptyList()
                val expandNewsCards = newsCardList.getExpandNewsCards()
                if (currentPage == 1) {
                    onFeedbackNewsListData(expandNewsCards, null, result.extraData)
                }
                hasData = expandNewsCards.isNotEmpty()
                if (currentPage == 1 && newsCardList.isNotEmpty()) {
                    articleIdsOfExclude.addAll(newsCardList.getAllArticleIds())
                }
                if (expandNewsCards.isNotEmpty()) {
                    page = currentPage
                }
                val newUiState = setUiState { oldUiState ->
                    val list = if (currentPage == 1) expandNewsCards else oldUiState.newsCardList + expandNewsCards
                    val onlyOnePageData = oldUiState.onlyOnePageData
                    var hasMoreData = false
                    if (expandNewsCards.isNotEmpty()) {
                        page = currentPage
                        if (!onlyOnePageData) {
                            hasMoreData = (result.data as PageLayoutInfo?)?.hasNextPage() == true
                        }
                    }
                    // Shows no data only for an empty first page. An empty later page shows
                    // Success with hasMoreData false.
                    val pageState = if (currentPage == 1 && expandNewsCards.isEmpty()) LoadState.SuccessWithNoData else LoadState.Success
                    val lastRefreshTime = if (currentPage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
                    oldUiState.copy(
                        isTriggerRefreshData = false,
                        hasMoreData = hasMoreData,
                        dataLoadResult = DataLoadResult.Success,
                        pageState = pageState,
                        newsCardList = list,
                        newsCardListRefreshTime = lastRefreshTime
                    )
                }
                if (currentPage == 1) {
                    articleListOfEntities.clear()
                    val (index, voteCard) = newUiState.findPollCard()
                    if (index >= 0 && voteCard?.item?.voteData?.item == null) {
                        removeVoteCard(voteCard, index)
                    }
                    launchInScope {
                        isCheckListItemFullscreen.value = false
                    }
                }
                articleListOfEntities.addAll(expandNewsCards.toFlatMapOfNewsArticleListInfo())
                isSuccess = true
            } else {
                // On failure the list, hasMoreData and the scroll position are left as they were.
                setUiState { oldUiState ->
                    oldUiState.copy(
                        isTriggerRefreshData = false,
                        dataLoadResult = if (currentPage > 1) oldUiState.dataLoadResult else DataLoadResult.NetError(result.errorMessage),
                        pageState = if (currentPage > 1) LoadState.Success else LoadState.Error
                    )
                }
                showToast(result.errorMessage, this)
                isSuccess = false
                hasData = false
            }
            if (currentPage == 1) {
                launchInScope {
                    isPageRefreshing.value = false
                }
            } else {
                isPageRefreshing.value = false
            }
            onFetchFinished(PageLoadFinishedInfo(isSuccess, currentPage > 1, hasData))
        }
        // Page one and load more both use this one preview request, with only the page number
        // changing.
        getLayoutDataJob = newsApiRepo.getPreviewLayoutData(url, currentPage, this, resultFunction)
    }

    /**
     * Loads a feed-path list for HotRank pages and has its own job slot. The response data is a
     * plain card list, not a PageLayoutInfo. The page-one reset runs before the result is checked,
     * so it happens on failure too.
     */
    private fun getNewsListDataByFeedPath(
        feedPath: String,
        isRefresh: Boolean,
        isReload: Boolean,
        onFetchFinished: (PageLoadFinishedInfo) -> Unit
    ) {
        val job = getVideoListJob
        if (job != null && !job.isCompleted) return
        val currentPage = if (!isRefresh && !isReload) page + 1 else 1
        if (getUiState().value.pageState != LoadState.Loading && getUiState().value.pageState != LoadState.Success) {
            setUiState { oldUiState -> oldUiState.copy(pageState = LoadState.Loading) }
        }
        getVideoListJob = newsApiRepo.getNewsListByFeedPath(feedPath, currentPage, isReload, this) { result ->
            if (currentPage == 1) {
                VideoPlayerManager.stopAll()
                cyletorAdMgr.clear()
                clearVideoPlaybacks()
                recovery()
                isPageRefreshing.value = true
            }
            val isSuccess: Boolean
            val hasData: Boolean
            if (result is SuccessResult<*>) {
                val expandNewsCards = ((result.data as List<NewsCardInfo>?) ?: emptyList()).getExpandNewsCards()
                if (currentPage == 1) {
                    onFeedbackNewsListData(expandNewsCards, null, result.extraData)
                }
                hasData = expandNewsCards.isNotEmpty()
                if (currentPage == 1) {
                    articleListOfEntities.clear()
                }
                // hasMoreData is true whenever the page had cards. There is no next-page check and
                // no onlyOnePageData check, so loading stops only after an empty page. An empty
                // later page keeps the existing list.
                setUiState { oldUiState ->
                    val list = oldUiState.newsCardList.toMutableList()
                    var hasMoreData = false
                    val pageState: LoadState
                    if (currentPage == 1 && expandNewsCards.isEmpty()) {
                        list.clear()
                        pageState = LoadState.SuccessWithNoData
                    } else {
                        if (expandNewsCards.isNotEmpty()) {
                            page = currentPage
                            hasMoreData = true
                        }
                        if (currentPage == 1) {
                            list.clear()
                        }
                        list.addAll(expandNewsCards)
                        pageState = LoadState.Success
                    }
                    // This success update leaves isTriggerRefreshData and dataLoadResult as they
                    // were.
                    oldUiState.copy(
                        hasMoreData = hasMoreData,
                        pageState = pageState,
                        newsCardList = list,
                        newsCardListRefreshTime = if (currentPage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
                    )
                }
                if (currentPage == 1) {
                    launchInScope {
                        isCheckListItemFullscreen.value = false
                    }
                }
                articleListOfEntities.addAll(expandNewsCards.toFlatMapOfNewsArticleListInfo())
                isSuccess = true
            } else {
                // On failure page one shows Error with a network error, load more stays in
                // Success, and no toast is shown.
                setUiState { oldUiState ->
                    oldUiState.copy(
                        isTriggerRefreshData = false,
                        dataLoadResult = if (currentPage > 1) oldUiState.dataLoadResult else DataLoadResult.NetError(result.errorMessage),
                        pageState = if (currentPage > 1) LoadState.Success else LoadState.Error
                    )
                }
                hasData = false
                isSuccess = false
            }
            if (currentPage == 1) {
                launchInScope {
                    isPageRefreshing.value = false
                }
            } else {
                isPageRefreshing.value = false
            }
            onFetchFinished(PageLoadFinishedInfo(isSuccess, currentPage > 1, hasData))
        }
    }

    /**
     * A new call cancels any running search, so only the latest keyword's request stays active. A
     * null or empty keyword calls resetUiState, starts no request, and never calls
     * onFetchFinished.
     */
    private fun searchNews(
        type: NewsSearchType,
        keyword: String?,
        isRefresh: Boolean,
        isReload: Boolean,
        onFetchFinished: (PageLoadFinishedInfo) -> Unit
    ) {
        searchNewsJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            searchNewsJob = null
        }
        if (keyword.isNullOrEmpty()) {
            resetUiState()
            return
        }
        // Page one is asked for only on refresh or reload. A new keyword by itself does not reset
        // page.
        val currentPage = if (!isRefresh && !isReload) page + 1 else 1
        if (getUiState().value.pageState != LoadState.Loading && getUiState().value.pageState != LoadState.Success) {
            setUiState { oldUiState -> oldUiState.copy(pageState = LoadState.Loading) }
        }
        searchNewsJob = newsApiRepo.searchNews(this, type, keyword, currentPage) { result ->
            if (currentPage == 1) {
                VideoPlayerManager.stopAll()
                cyletorAdMgr.clear()
                clearVideoPlaybacks()
                recovery()
                isPageRefreshing.value = true
            }
            if (currentPage == 1) {
                articleListOfEntities.clear()
                launchInScope {
                    isCheckListItemFullscreen.value = false
                }
            }
            val isSuccess: Boolean
            val hasData: Boolean
            if (result is SuccessResult<*>) {
                val expandNewsCards = ((result.data as List<NewsCardInfo>?) ?: arrayListOf()).getExpandNewsCards()
                if (currentPage == 1) {
                    // The feedback callback gets the raw response list here, not the expanded
                    // cards the other loaders pass.
                    onFeedbackNewsListData(result.data as List<NewsCardInfo>?, null, result.extraData)
                }
                hasData = expandNewsCards.isNotEmpty()
                setUiState { oldUiState ->
                    val list = if (currentPage == 1) expandNewsCards else oldUiState.newsCardList + expandNewsCards
                    // An empty search page turns load-more off only while onlyOnePageData is false.
                    // Otherwise the previous flag is kept.
                    var hasMoreData = oldUiState.hasMoreData
                    val onlyOnePageData = oldUiState.onlyOnePageData
                    if (expandNewsCards.isNotEmpty()) {
                        page = currentPage
                        if (!onlyOnePageData) {
                            hasMoreData = true
                        }
                    } else if (!onlyOnePageData) {
                        hasMoreData = false
                    }
                    val pageState = if (currentPage == 1 && expandNewsCards.isEmpty()) LoadState.SuccessWithNoData else LoadState.Success
                    val lastRefreshTime = if (currentPage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
                    oldUiState.copy(
                        hasMoreData = hasMoreData,
                        dataLoadResult = DataLoadResult.Success,
                        pageState = pageState,
                        newsCardList = list,
                        newsCardListRefreshTime = lastRefreshTime
                    )
                }
                articleListOfEntities.addAll(expandNewsCards.toFlatMapOfNewsArticleListInfo())
                isSuccess = true
            } else {
                // A search failure leaves dataLoadResult as it was, and no toast is shown.
                setUiState { oldUiState ->
                    oldUiState.copy(
                        isTriggerRefreshData = false,
                        pageState = if (currentPage > 1) LoadState.Success else LoadState.Error
                    )
                }
                hasData = false
                isSuccess = false
            }
            if (currentPage == 1) {
                launchInScope {
                    isPageRefreshing.value = false
                }
            } else {
                isPageRefreshing.value = false
            }
            onFetchFinished(PageLoadFinishedInfo(isSuccess, currentPage > 1, hasData))
        }
    }

    // 投票卡片没有投票题目时从列表中移除
    private fun removeVoteCard(voteCard: NewsCardInfo?, index: Int) {
        // Works on a copy of the current list. It removes the card only if the element at index
        // still equals voteCard. If the list changed in between, or the index is out of range,
        // nothing is removed.
        setUiState { oldUiState ->
            oldUiState.copy(
                newsCardList = oldUiState.newsCardList.toMutableList().apply {
                    if (getOrNull(index) == voteCard) removeAt(index)
                }
            )
        }
    }

    /**
     * Cancels every request job still held, then empties the ad, exposure, report and playback
     * stores before the base class cleanup runs.
     */
    override fun onCleared() {
        getLayoutDataJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            getLayoutDataJob = null
        }
        searchNewsJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            searchNewsJob = null
        }
        getVideoListJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            getVideoListJob = null
        }
        getPollDataInfoJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            getPollDataInfoJob = null
        }
        getPollDetailInfoJob?.let { job ->
            if (!job.isCancelled) job.cancel()
            getPollDetailInfoJob = null
        }
        cyletorAdMgr.clear()
        exposureMgr.clear()
        articleListOfEntities.clear()
        clearVideoPlaybacks()
        super.onCleared()
    }

    companion object {
        private const val TAG = "NewsListViewModel"
    }

    /**
     * Saves a player's state under a key; getVideoPlayState reads these entries by card hash.
     * While a page refresh is in progress the map is emptied instead, so positions from the
     * outgoing list are not kept. Null or empty keys are ignored.
     */
    fun recordVideoPlayback(key: String?, vp: VideoPlayback) {
        // 正在刷新或即将刷新，则不记录任何数据
        if (isPageRefreshing.value) {
            clearVideoPlaybacks()
            return
        }
        if (!key.isNullOrEmpty()) {
            var map: HashMap<String, VideoPlayback>
            // Copy-on-write retry loop. A copy holding the new entry is swapped in only if the map
            // was not replaced in the meantime; otherwise it reads the map again and retries.
            while (true) {
                val old = videoPlaybackMgr.value
                map = HashMap(old)
                map[key] = vp
                if (videoPlaybackMgr.compareAndSet(old, map)) break
            }
            AppLogger.e(
                TAG,
                "$videoPlaybackMgr 缓存视频播放状态：$key， 进度：${vp.position}",
            )
        }
    }

    /**
     * Swaps in a new empty map with the same compare-and-set loop instead of clearing the current
     * map object.
     */
    fun clearVideoPlaybacks() {
        while (true) {
            val old = videoPlaybackMgr.value
            val newMap = hashMapOf<String, VideoPlayback>()
            if (videoPlaybackMgr.compareAndSet(old, newMap)) break
        }
    }

    /**
     * A null hash stores nothing. The entry can be read back by card hash until a page-one
     * response or onCleared empties the store.
     */
    fun putAdData(cardHash: String?, data: CustomAdsDisplayInfo) {
        cardHash?.let { cyletorAdMgr.put(it, data) }
    }

    /**
     * Returns null for an index outside the list, a null card, or a card without a hash. A card
     * with a hash but no saved entry returns Idle.
     */
    fun getVideoPlayState(index: Int): VideoPlayState? {
        var value: VideoPlayState? = null
        if (index in getUiState().value.newsCardList.indices) {
            val item = getUiState().value.newsCardList.getOrNull(index)
            if (item != null) {
                item.cardHash?.let { key ->
                    val vp = videoPlaybackMgr.value[key]
                    value = vp?.state
                    // 判断进度是否大于等于视频时长
                    if (vp != null
                        && vp.position > 0
                        && vp.duration > 0
                        && (vp.position.toFloat() / 1000.0).roundToInt() >= (vp.duration.toFloat() / 1000.0).roundToInt()
                    ) {
                        // 标记播放结束
                        value = VideoPlayState.Ended
                        videoPlaybackMgr.value.put(key, vp)
                    }
                    if (value == null) return VideoPlayState.Idle
                }
            }
        }
        return value
    }
}
