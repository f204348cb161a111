/*
 * Wraps a single article-detail lookup: invoking it forwards the stored article id and retry flag
 * to newsApiService.
 */
package com.sg.selsadex.api.repo

internal class ArticleDetailInfoRequest(
    private val repo: NewsApiRepo,
    private val articleId: String,
    private val isRequestByRetry: Boolean
) {
    suspend operator fun invoke() = repo.serviceManager.newsApiService().getArticleDetailInfo(articleId, isRequestByRetry)
}
