/*
 * Requests the home news categories from newsApiService, passing along only the retry flag given
 * at construction.
 */
package com.sg.selsadex.api.repo

internal class HomeNewsCategoriesRequest(
    private val repo: NewsApiRepo,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = repo.serviceManager.newsApiService().getHomeNewsCategories(isRequestByRetry)
}
