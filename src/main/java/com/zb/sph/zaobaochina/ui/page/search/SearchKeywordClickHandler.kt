package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.ui.focus.FocusManager
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel

/***
 * 关键词点击逻辑：mode 为 0 时按热门搜索词处理，否则按搜索历史处理
 */
class SearchKeywordClickHandler(private val inputFocusManager: FocusManager, private val viewModel: NewsSearchViewModel, private val mode: Int) :
    Function2<Int, NewsSearchKeywordsInfo, Unit> {
    override fun invoke(
        index: Int,
        word: NewsSearchKeywordsInfo
    ) {
        // Focus is cleared before the search starts in both branches. Mode 0 searches as a hot
        // term; any other value, not only 1, searches as history.
        when (mode) {
            0 ->{
                inputFocusManager.clearFocus()
                viewModel.onSearchKeywordItemClick(index, word, true, NewsSearchTigger.HotSearchTerms)
            }
            else ->{
                inputFocusManager.clearFocus()
                viewModel.onSearchKeywordItemClick(index, word, false, NewsSearchTigger.History)
            }
        }
    }
}
