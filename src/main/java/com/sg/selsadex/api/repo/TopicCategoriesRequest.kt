/*
 * Requests the topic categories from newsApiService, passing along only the retry flag given at
 * construction.
 */
package com.sg.selsadex.api.repo

internal class TopicCategoriesRequest(
    private val repo: NewsApiRepo,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = repo.serviceManager.newsApiService().getTopicCategories(isRequestByRetry)
}
