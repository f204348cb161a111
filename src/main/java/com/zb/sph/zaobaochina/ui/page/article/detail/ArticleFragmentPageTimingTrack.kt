package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

suspend fun articleFragmentPageTimingTrack(
    allowPageTimingTrack: Boolean,
    articleId: String?,
    viewModel: ArticleDetailViewModel,
    pageIndex: Int
) {
    if (allowPageTimingTrack && !articleId.isNullOrEmpty()) {
        viewModel.getArticleDetailInfo(articleId)

        // 获取前后相邻文章的详情
        val articleInfoList = viewModel.uiState.value.articleInfoList
        // At the first or last page getOrNull gives null, so a null id is passed instead of an
        // index exception.
        viewModel.getArticleDetailInfo(
            articleInfoList.getOrNull(pageIndex - 1)?.documentId
        )

        viewModel.getArticleDetailInfo(
            articleInfoList.getOrNull(pageIndex + 1)?.documentId
        )
    }
}
