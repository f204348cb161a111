/*
 * Sends one click event when a search-history or popular-search keyword is tapped, carrying that
 * keyword's term and its position.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo

fun NewsSearchViewModel.searchKeywordItemClickEvent(
    isLocalHistory: Boolean,
    keywordsInfo: NewsSearchKeywordsInfo,
    index: Int,
) {
    // The key is chosen the same way as in the visibility event, so clicks and impressions for one
    // list share a label key.
    val getKey = if (isLocalHistory) "search_history" else "popular_search"

    statisticsTracker.trackEvent(
        type = AnalyticType.CUSTOM_APP_EVENT,
        data = pageStatisticsCreator.trackClickWithLabel(
            clickCategory = ClickCategory.INTERNAL_SEARCH,
            clickAction = ClickAction.CLICK,
            clickLabel = mutableMapOf<String, Any?>().apply {
                put(getKey, buildMap<String, Any?> {
                    this[AnalyticKey.TERM.value] = keywordsInfo.keyword.orEmpty()
                    // The caller passes a 0-based index and it is sent as index + 1, so the second
                    // keyword is reported as position 2.
                    this[AnalyticKey.POSITION.value] = index + 1
                })
            }
        )
    )
}
