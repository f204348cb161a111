/*
 * Pulls the list position and the shared currentIndex back to index 1 (or 0 for one keyword) when
 * either points past the end of hotKeywords; an empty list changes nothing.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToItem

private suspend fun syncHotKeywordIndex(
    hotKeywords: List<NewsSearchKeywordsInfo>,
    listState: LazyListState,
    currentIndex: MutableIntState
) {
    if (hotKeywords.isEmpty()) return
    val targetIndex = if (hotKeywords.size > 1) 1 else 0
    // With 3 keywords and first visible item 5, the list animates to 1.
    if (listState.firstVisibleItemIndex >= hotKeywords.size) {
        listState.safeAnimateScrollToItem(
            index = targetIndex,
            caller = "AppTopBar::hotKeywords::1"
        )
    }
    if (currentIndex.intValue >= hotKeywords.size) {
        currentIndex.intValue = targetIndex
    }
}
