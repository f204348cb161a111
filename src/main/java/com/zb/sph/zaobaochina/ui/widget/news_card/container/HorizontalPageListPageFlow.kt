/*
 * Keeps the selected tab in step with a pager. Each distinct current page read from the pager
 * state goes to syncTabToPage along with the column info's value at that moment, and syncTabToPage
 * writes the tab index.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectPageChanges(pagerState: PagerState, newsColumnInfo: MutableState<NewsColumnInfo>, tabCurrentPage: MutableIntState) {
    snapshotFlow {
        pagerState.currentPage
    }.distinctUntilChanged().collectLatest { page ->
        syncTabToPage(newsColumnInfo.value, page, tabCurrentPage)
    }
}
