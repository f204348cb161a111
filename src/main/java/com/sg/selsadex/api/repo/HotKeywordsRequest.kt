/*
 * Takes only the repo and, when invoked, asks newsApiService for the hot keywords.
 */
package com.sg.selsadex.api.repo

internal class HotKeywordsRequest(
    private val repo: NewsApiRepo,
) {
    suspend operator fun invoke() = repo.serviceManager.newsApiService().getHotKeywords()
}
