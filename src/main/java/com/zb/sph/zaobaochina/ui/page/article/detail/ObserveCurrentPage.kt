/*
 * Suspends for as long as the calling coroutine lives, forwarding each new pager page to the view
 * model.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听页面切换并同步当前页状态
 * @param pagerState 详情页当前的分页状态，用于读取最新页码
 * @param viewModel 文章详情 ViewModel，负责记录用户所在页
 */
suspend fun observeCurrentPage(
    pagerState: PagerState,
    viewModel: ArticleDetailViewModel
) {
    // Repeated reads of the same page are dropped, so updatePageState runs only when the page
    // number actually changes.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { page ->
            viewModel.updatePageState(page)
        }
}
