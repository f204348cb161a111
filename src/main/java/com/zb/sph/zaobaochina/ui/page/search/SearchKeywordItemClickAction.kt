/*
 * Wraps a stored index and keyword info as a one-argument function. Invoking it ignores the passed
 * item and calls onSelect with the stored index and info, whatever kind holds.
 */
package com.zb.sph.zaobaochina.ui.page.search

import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo

class SearchKeywordItemClickAction(
    private val onSelect: (Int, NewsSearchKeywordsInfo) -> Unit,
    private val index: Int,
    private val info: NewsSearchKeywordsInfo,
    private val kind: Int
) : Function1<NewsSearchKeywordsInfo, Unit> {
    override fun invoke(item: NewsSearchKeywordsInfo) {
        when (kind) {
            0 -> onSelect(index, info)
            else -> onSelect(index, info)
        }
    }
}
