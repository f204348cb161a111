/*
 * Sends one visibility event for the autocomplete articles shown on the search page. Every
 * result's title and place are listed together under the article label.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo

fun NewsSearchViewModel.autocompleteNewsListEvent(recommendNewsList: List<NewsSearchAutoCompleteInfo>) {
    val autocompleteList = mutableListOf<Map<String, Any?>>()
    recommendNewsList.forEachIndexed { index, result ->
        autocompleteList.add(buildMap {
            // A missing headline is sent as an empty string, so every entry keeps its title key.
            this[AnalyticKey.TITLE.value] = result.headline.orEmpty()
            // Positions are 1-based: the result at index 0 is sent as 1, and the third result as
            // 3.
            this[AnalyticKey.POSITION.value] = index + 1
        })
    }

    statisticsTracker.trackEvent(
        type = AnalyticType.CUSTOM_APP_EVENT,
        data = pageStatisticsCreator.trackClickWithLabel(
            clickCategory = ClickCategory.INTERNAL_SEARCH,
            clickAction = ClickAction.VISIBLE,
            clickLabel = mutableMapOf<String, Any>().apply {
                put("article", autocompleteList)
            }
        )
    )
}
