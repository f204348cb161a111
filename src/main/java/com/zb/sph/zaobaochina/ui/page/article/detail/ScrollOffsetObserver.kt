/*
 * Keeps the pager view model's current scroll value in step with the article's scroll position,
 * pushing each new offset as it changes.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 将滚动偏移量写入 PagerViewModel
 */
suspend fun observeScrollOffset(
    scrollState: ScrollState,
    pagerViewModel: ArticleFragmentPageViewModel,
) {
    // Runs until the coroutine is cancelled, since snapshotFlow never completes; repeated equal
    // offsets are skipped.
    snapshotFlow { scrollState.value }
        .distinctUntilChanged()
        .collectLatest { pagerViewModel.setArticleCurrentScrollValue(it) }
}
