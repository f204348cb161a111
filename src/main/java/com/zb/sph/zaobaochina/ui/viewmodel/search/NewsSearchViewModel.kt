/*
 * Runs a news search screen. It keeps one SearchUiState that switches between a keyword panel (hot
 * words and local history) and a results view, and it logs analytics for searches, sorting,
 * keyword taps and ad exposure. Typing goes through onQueryChanged, which keeps a single
 * autocomplete job and restarts it only when the text changes. Submitting a query or tapping a
 * keyword saves it to history, stamps a new searchRequestId and switches to result mode. The
 * results view then reports back through onSearchResultLoaded, and hot words are cached in
 * appConfig.hotWords so later loads skip the network.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import app.analytics5.AdvancedSearchEvent
import app.analytics5.AnalyticsTracker
import app.tracking3.AdEventParams
import app.tracking3.AnalyticsParamsBuilder
import android.app.Activity
import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.api.response.SuccessResult
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.search.NewsSearchDisplayMode
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.WebPage
import com.zb.sph.zaobaochina.utils.view.KeyboardUtils
import com.zb.sph.zaobaochina.utils.view.showToastResourceSuspend
import coroutine.launchInViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl

open class NewsSearchViewModel constructor(
    internal val context: Context,
    private val appConfig: AppGlobalConfig,
    private val newsApiRepo: NewsApiRepo,
    private val bookmarkQuery: BookmarkQuery,
    private val searchKeywordsQuery: SearchHistoryDao,
    internal val analyzeTracker: AnalyticsTracker,
    internal val pageStatisticsCreator: StatisticsTracker,
    internal val statisticsTracker: StatisticsTrackerImpl,
) : UiStateViewModel() {
    /**
     * Exposes the base uiState typed as SearchUiState, under a different JVM method name. The
     * unchecked cast holds only because initialState and every setUiState update produce a
     * SearchUiState.
     */
    @Suppress("UNCHECKED_CAST") @JvmName("getSearchUiState")
    fun getUiState() = uiState as StateFlow<SearchUiState>
    internal val state: SearchUiState get() = uiState.value as SearchUiState
    /**
     * Every state change in this class goes through this helper, which casts the current value
     * before handing it to f.
     */
    private fun setUiState(f: (SearchUiState) -> SearchUiState) { updateUiState { f(it as SearchUiState) } }


    /**
     * The screen starts in SearchWords mode with the Input trigger, a request id of 0 and empty
     * keyword and news lists. The arguments are positional, so they must follow the SearchUiState
     * constructor order.
     */
    override val initialState: SearchUiState get() = SearchUiState(
            null,
            null,
            null,
            null,
            false,
            0,
            NewsSearchTigger.Input,
            false,
            null,
            0L,
            NewsSearchDisplayMode.SearchWords,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        )

    /**
     * Holds the one autocomplete request in flight. It is cancelled on new input or on submit so a
     * late suggestion result cannot arrive after the user has moved on.
     */
    private var mGetAutocompleteNewsListJob: Job? = null

    fun saveSearchKeyword(keyword: String?) {
        // The keyword is trimmed before it is stored, so " news " and "news" are saved the same
        // way. History is then reloaded from the store rather than edited in memory.
        searchKeywordsQuery.saveKeyword(keyword?.trim())
        setUiState { uiState -> uiState.copy(historyWords = withSearchHistory()) }
    }

    fun clearSearchHistory() {
        // Deletes every stored history record, then empties the list directly without querying the
        // store again.
        searchKeywordsQuery.box.removeAll()
        setUiState { it.copy(historyWords = emptyList()) }
    }

    fun submitSearch(context: Context, query: String?, tigger: NewsSearchTigger) {
        // The trigger is recorded even when the query turns out to be blank and the search is
        // rejected.
        setUiState { it.copy(trigger = tigger) }

        val keyword = query?.trim()
        // Whitespace-only input such as "   " trims to empty, so it shows the hint toast and
        // starts no search.
        if (keyword.isNullOrEmpty()) {
            launchInViewModel { context.showToastResourceSuspend(R.string.news_search_page_editor_hint) }
            return
        }

        (context as? Activity)?.let { KeyboardUtils.hide(it) }

        // Stops pending suggestions so their result cannot change state after the switch to result
        // mode.
        mGetAutocompleteNewsListJob?.takeIf { !it.isCancelled }?.cancel()
        mGetAutocompleteNewsListJob = null

        saveSearchKeyword(query)
        // The saved history entry is trimmed, but searchKeyword keeps the raw query. A new
        // millisecond timestamp gives even a repeated keyword a distinct request id.
        setUiState {
            it.copy(
                searchResultPageState = LoadState.Loading,
                searchKeyword = query,
                autoSearchKeyword = query,
                searchRequestId = System.currentTimeMillis(),
                displayMode = NewsSearchDisplayMode.SearchResult,
                isSearchRecommendVisibility = false
            )
        }

        // The click label joins the trigger and the raw query, for example "auto::weather" or
        // "manual::weather".
        val triggerString = if (tigger == NewsSearchTigger.Auto) "auto" else "manual"
        statisticsTracker.trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            pageStatisticsCreator.trackClick(
                clickCategory = ClickCategory.INTERNAL_SEARCH,
                clickAction = ClickAction.SEARCH,
                clickLabel = "${triggerString}::${query}"
            )
        )
    }

    fun onQueryChanged(query: String?, isAutoSearch: Boolean) {
        setUiState { uiState ->
            val newMode = if (isAutoSearch) {
                // An auto search always returns to the keyword panel; a manual edit keeps the
                // current mode.
                if (uiState.displayMode == NewsSearchDisplayMode.SearchWords) uiState.displayMode else NewsSearchDisplayMode.SearchWords
            } else uiState.displayMode

            val currentAutoSearchKeyword = uiState.autoSearchKeyword
            // A changed input restarts the autocomplete request and resets its load state
            val newListState = if (currentAutoSearchKeyword != query) {
                mGetAutocompleteNewsListJob?.takeIf { !it.isCancelled }?.cancel()
                mGetAutocompleteNewsListJob = null

                val safeQuery = query?.trim()
                // Only non-blank text is sent for suggestions. Blank text clears the suggestion
                // list and hides it.
                if (!safeQuery.isNullOrEmpty()) {
                    mGetAutocompleteNewsListJob = newsApiRepo.searchAutocompleteNews(
                        viewModel = this@NewsSearchViewModel,
                        keyword = query?.trim() ?: "",
                        // The result shows (or hides) the suggestion list with its highlights.
                        onResult = { result -> setUiState(NewsSearchStateUpdater(result, this, 0)) }
                    )
                } else {
                    setUiState { it.copy(recommendNewsList = emptyList(), isSearchRecommendVisibility = false) }
                }
                null
            } else {
                uiState.searchResultPageState
            }

            uiState.copy(
                searchResultPageState = newListState,
                autoSearchKeyword = query,
                displayMode = newMode
            )
        }
    }

    fun onSearchResultLoaded(sortIndex: Int, totalCount: Int?, keyword: String?, tigger: NewsSearchTigger?) {
        setUiState { uiState ->
            val sortTypeString = if (sortIndex == 0) {
                NewsSearchType.Relevant.name
            } else {
                NewsSearchType.Latest.name
            }
            val newState = uiState.copy(searchResultSize = totalCount)
            // The count is stored even when no tracker is set. The event is sent only when one
            // exists.
            analyzeTracker.tracker?.recordEvent(
                EventType.Search,
                AnalyticsParamsBuilder().apply {
                    put("search_term", keyword)
                    setSceneId("search_news")
                    // has_result is 1 only for a positive count. A null count is treated as 0 and
                    // gives 0.
                    put("has_result", if ((totalCount ?: 0) > 0) 1 else 0)
                    screenName = pageStatisticsCreator.getCachedScreenName(true)
                    put("trigger", tigger?.name)
                    put("sort", sortTypeString)
                }
            )
            newState
        }
    }

    /**
     * Returns a lambda so the hint string is resolved from the context each time it is called, not
     * when this method is called.
     */
    fun editorHintProvider(): () -> String = {
        context.getString(R.string.news_search_page_editor_hint)
    }

    /**
     * Checks three sources in order: hot words already in state, then the shared cache, then the
     * network.
     */
    fun loadSearchContent() {
        if (state.hotWords.isNotEmpty()) return

        if (appConfig.hotWords.value.isNotEmpty()) {
            setUiState { it.copy(hotWords = withHotWords()) }
            return
        }

        newsApiRepo.getHotKeywords(
            viewModel = this@NewsSearchViewModel,
            onResult = { result ->
                if (result is SuccessResult<*>) {
                    // Null data becomes an empty list. An empty list is not cached as hot words,
                    // so the next call fetches again.
                    val list = (result.data as List<NewsSearchKeywordsInfo>?) ?: emptyList()
                    appConfig.hotWords.update { list }
                    setUiState { it.copy(hotWords = list) }
                }
            }
        )
    }

    fun trackAdExpose(info: CustomAdsDisplayInfo?) {
        // A null ad is ignored and no exposure event is sent.
        if (info == null) return
        analyzeTracker.trackSecondEvent(adEventParams(info))
    }

    /**
     * The ad's parameters for the click and exposure events. The page type is the cached screen
     * name, as the ad carries no section name.
     */
    internal fun adEventParams(info: CustomAdsDisplayInfo) = AdEventParams().apply {
        put("ad_id", info.advId)
        put("ssid", appConfig.ssid)
        put("ad_source_name", info.analyticsParams?.adSourceName)
        put("ad_unit_id", info.adUnitId)
        put("ad_format", info.analyticsParams?.adFormat)
        // Missing campaign id and name are sent as empty strings, while the other optional fields
        // may be null.
        put("campaign_id", info.analyticsParams?.advManageId.orEmpty())
        put("campaign_name", info.analyticsParams?.advManageName.orEmpty())
        put("ad_campaign_type", AdDataExposeParamsInfo.AdCampaignType.SEARCH.getValue())
        put("ad_position", info.analyticsParams?.itemPosition)
        put("page_type", pageStatisticsCreator.getCachedScreenName(true))
    }

    fun onKeywordVisible(keys: List<NewsSearchKeywordsInfo>, isHot: Boolean) {
        // Only non-hot keyword lists are logged. They are joined with commas, and a null keyword
        // becomes empty, for example "a,,b".
        if (isHot) return
        launchInViewModel {
            statisticsTracker.trackEvent(
                AnalyticType.CUSTOM_APP_EVENT,
                pageStatisticsCreator.trackClick(
                    clickCategory = ClickCategory.INTERNAL_SEARCH,
                    clickAction = ClickAction.SEARCH,
                    clickLabel = keys.joinToString(",") { it.keyword.orEmpty() }
                )
            )
        }
    }

    fun onSearchKeywordItemClick(index: Int, keywordsInfo: NewsSearchKeywordsInfo, isHotKeywords: Boolean, tigger: NewsSearchTigger) {
        setUiState { it.copy(trigger = tigger) }
        // The keyword is saved to history before the result view is opened.
        saveSearchKeyword(keywordsInfo.keyword)
        if (!isHotKeywords) {
            launchInViewModel {
                statisticsTracker.trackEvent(
                    AnalyticType.CUSTOM_APP_EVENT,
                    pageStatisticsCreator.trackClickWithLabel(
                        ClickCategory.INTERNAL_SEARCH,
                        ClickAction.CLICK,
                        mapOf(
                            "keyword" to mapOf(
                                AnalyticKey.TITLE.value to keywordsInfo.keyword.orEmpty(),
                                AnalyticKey.POSITION.value to (index + 1)
                            )
                        )
                    )
                )
            }
        }
        // A new timestamp forces a new search even when the same keyword is tapped again.
        setUiState { it.copy(searchKeyword = keywordsInfo.keyword, searchRequestId = System.currentTimeMillis(), displayMode = NewsSearchDisplayMode.SearchResult) }
    }

    fun onSortChanged(newSortIndex: Int, isClick: Boolean) {
        // Uses the same index-to-type mapping as onSearchResultLoaded: 0 is Relevant and anything
        // else is Latest.
        val sortTypeString = if (newSortIndex == 0) {
            NewsSearchType.Relevant.name
        } else {
            NewsSearchType.Latest.name
        }

        // The section and level-2 site names are updated for every sort change. Analytics events
        // are sent only when the change came from a click.
        pageStatisticsCreator.setSection(sortTypeString)
        pageStatisticsCreator.setLevel2SiteName(sortTypeString)
        if (isClick) {
            statisticsTracker.trackEvent(
                AnalyticType.CUSTOM_APP_EVENT,
                pageStatisticsCreator.trackClick(
                    clickCategory = ClickCategory.INTERNAL_SEARCH,
                    clickAction = ClickAction.CLICK,
                    clickLabel = sortTypeString
                )
            )

            // The filter event carries the keyword currently shown in the results, as stored in
            // state.
            val query = state.searchKeyword
            val params = AnalyticsParamsBuilder().apply {
                setSceneId("search.advanced_filter")
                put("query", query)
                put("label", sortTypeString)
            }
            analyzeTracker.tracker?.trackEvent(AdvancedSearchEvent.name, params)
        }
        // The selected tab is stored after tracking, whether or not the change was a click.
        setUiState { it.copy(tabSelectedIndex = newSortIndex) }
    }

    internal fun withHotWords(): List<NewsSearchKeywordsInfo> {
        return appConfig.hotWords.value
    }

    internal fun withSearchHistory(): List<NewsSearchKeywordsInfo> {
        // Maps stored records to keyword items flagged isLocalHistory, in the order the store
        // returns them.
        return searchKeywordsQuery.getRecentKeywords().map {
            NewsSearchKeywordsInfo(
                id = it.id,
                keyword = it.keyword,
                isLocalHistory = true
            )
        }
    }
}
