/*
 * Keeps tabCurrentPage in step with the pager by passing each distinct current page to
 * collectTabPage, which maps the page to the matching tab's menuPosition. This is the reverse of
 * scrollToTabPage, which maps a tab to a page.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeTabPages(
    pagerState: PagerState,
    scrollable: Boolean,
    realItemCount: MutableIntState,
    newsColumnInfo: MutableState<NewsColumnInfo>,
    tabCurrentPage: MutableIntState
) = snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collectLatest { collectTabPage(it, scrollable, realItemCount, newsColumnInfo, tabCurrentPage) }
