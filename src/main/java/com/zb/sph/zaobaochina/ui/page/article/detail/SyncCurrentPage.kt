/*
 * Pushes the pager's current page to the view model once, unlike observeCurrentPage, which keeps
 * pushing on every change.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 将分页器的当前页写入状态
 * @param pagerState 详情页当前滚动状态，用于拿到最新页码
 * @param viewModel 文章详情 ViewModel，负责更新当前页状态
 */
fun syncCurrentPage(
    pagerState: PagerState,
    viewModel: ArticleDetailViewModel
) {
    val currentPage = pagerState.currentPage
    viewModel.updatePageState(currentPage)
}
