/*
 * Holds the whole search screen state as one immutable value: nullable load state, hint and
 * keywords, plus flags, the tab index, trigger, result count, request id, display mode and the
 * hot, history and recommendation lists. Being a data class, it gets value equality and copy, so
 * each update is a new instance copied with some fields changed.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.page.search.NewsSearchDisplayMode

/**
 * Equality and hashCode cover all fifteen constructor properties. Two states that match in
 * everything except searchRequestId therefore compare unequal.
 */
data class SearchUiState(
    val searchResultPageState: LoadState?,
    val searchHintText: String?,
    /* 搜索关键字 */
    val searchKeyword: String?,
    val autoSearchKeyword: String?,
    val expandHotWords: Boolean,
    val tabSelectedIndex: Int,
    val trigger: NewsSearchTigger,
    val isSearchRecommendVisibility: Boolean,
    val searchResultSize: Int?,
    val searchRequestId: Long,
    val displayMode: NewsSearchDisplayMode,
    val hotWords: List<NewsSearchKeywordsInfo>,
    val historyWords: List<NewsSearchKeywordsInfo>,
    val recommendNewsList: List<NewsSearchAutoCompleteInfo>,
    val recommendKeywords: List<String>
) : ViewModelMarker {

    /**
     * Replaces the generated toString and keeps every property in declaration order, but labels
     * the output UIState instead of the class name. Lists print in full, so the text grows with
     * the hot, history and recommendation entries.
     */
    override fun toString(): String =
        "UIState(searchResultPageState=$searchResultPageState, searchHintText=$searchHintText" +
            ", searchKeyword=$searchKeyword, autoSearchKeyword=$autoSearchKeyword" +
            ", expandHotWords=$expandHotWords, tabSelectedIndex=$tabSelectedIndex" +
            ", trigger=$trigger, isSearchRecommendVisibility=$isSearchRecommendVisibility" +
            ", searchResultSize=$searchResultSize, searchRequestId=$searchRequestId" +
            ", displayMode=$displayMode, hotWords=$hotWords, historyWords=$historyWords" +
            ", recommendNewsList=$recommendNewsList, recommendKeywords=$recommendKeywords)"
}
