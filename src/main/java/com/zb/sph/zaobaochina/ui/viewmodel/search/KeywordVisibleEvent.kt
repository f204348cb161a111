/*
 * Sends one visibility event for a keyword list, either the local search history or popular
 * searches as chosen by isLocalHistory, carrying each keyword's term and its place.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo

/**
 * 主要监控热搜和搜索历史的可见性
 *
 * @param keys get from 热搜 or 搜索历史
 */
fun NewsSearchViewModel.keywordVisibleEvent(isLocalHistory: Boolean, keys: List<NewsSearchKeywordsInfo>) {
    // True gives search_history and false gives popular_search. The whole list goes under that one
    // key.
    val getKey = if (isLocalHistory) "search_history" else "popular_search"
    val keywordMap = keys.mapIndexed { index, keyword ->
        buildMap {
            this[AnalyticKey.TERM.value] = keyword.keyword.orEmpty()
            // Index 0 becomes position 1, so three terms are sent as 1, 2 and 3. A missing keyword
            // is sent as an empty string.
            this[AnalyticKey.POSITION.value] = index + 1
        }
    }

    statisticsTracker.trackEvent(
        type = AnalyticType.CUSTOM_APP_EVENT,
        data = pageStatisticsCreator.trackClickWithLabel(
            clickCategory = ClickCategory.INTERNAL_SEARCH,
            clickAction = ClickAction.VISIBLE,
            clickLabel = mutableMapOf<String, Any>().apply {
                put(getKey, keywordMap)
            }
        )
    )
}
