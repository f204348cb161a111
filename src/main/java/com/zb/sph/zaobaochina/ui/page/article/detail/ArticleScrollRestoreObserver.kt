/*
 * Streams each distinct scroll offset of the article to the snapshot handler, which stores it and
 * may update the restore snapshot.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun observeArticleScrollRestore(
    scrollState: ScrollState,
    pagerViewModel: ArticleFragmentPageViewModel,
    articleId: androidx.compose.runtime.State<String>,
) {
    // Equal consecutive offsets are dropped, and because snapshotFlow never completes, this
    // suspends until the calling coroutine is cancelled.
    snapshotFlow { scrollState.value }
        .distinctUntilChanged()
        .collectLatest { handleScrollOffsetSnapshot(it, pagerViewModel, articleId) }
}
