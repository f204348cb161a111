/*
 * Restores an article's scroll position by feeding scroll-in-progress changes into a
 * ScrollRestoreCollector that shares the isRestoringScroll flag.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 恢复滚动位置
 * 无需恢复或本地页面恢复已生效时直接跳过。
 */
internal suspend fun restoreScrollPosition(
    pagerViewModel: ArticleFragmentPageViewModel,
    scrollState: ScrollState,
    isRestoringScroll: AtomicBoolean,
) {
    if (!pagerViewModel.shouldApplyScrollRestore()) {
        return
    }

    if (pagerViewModel.isLocalPageRestoreArmed()) {
        return
    }

    // snapshotFlow emits each change of isScrollInProgress, and collect keeps suspending for as
    // long as the calling coroutine runs.
    snapshotFlow { scrollState.isScrollInProgress }
        .collect(ScrollRestoreCollector(isRestoringScroll, pagerViewModel, scrollState))
}
