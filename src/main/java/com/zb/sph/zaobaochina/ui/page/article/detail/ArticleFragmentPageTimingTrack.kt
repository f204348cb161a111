/*
 * When page-timing tracking is allowed and an id is given, requests detail info for that article
 * first, then reads the view model's article list and requests the entries on either side of
 * pageIndex.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState

suspend fun articleFragmentPageTimingTrack(
    allowPageTimingTrack: Boolean,
    articleId: String?,
    viewModel: ArticleDetailViewModel,
    pageIndex: Int
) {
    // A null or empty id skips all three requests, including the neighbours.
    if (allowPageTimingTrack && !articleId.isNullOrEmpty()) {
        viewModel.getArticleDetailInfo(articleId)

        // 获取前后相邻文章的详情
        val articleInfoList = (viewModel.uiState.value as ArticleUiState).articleInfoList
        // At the first or last page getOrNull gives null, and no neighbour is fetched.
        articleInfoList.getOrNull(pageIndex - 1)?.documentId?.let { viewModel.getArticleDetailInfo(it) }

        articleInfoList.getOrNull(pageIndex + 1)?.documentId?.let { viewModel.getArticleDetailInfo(it) }
    }
}
