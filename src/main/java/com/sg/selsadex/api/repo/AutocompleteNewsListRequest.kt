/*
 * Holds search keywords and, when invoked, passes them unchanged to the autocomplete call of
 * newsApiService.
 */
package com.sg.selsadex.api.repo

internal class AutocompleteNewsListRequest(
    private val repo: NewsApiRepo,
    private val keywords: String
) {
    suspend operator fun invoke() = repo.serviceManager.newsApiService().getAutocompleteNewsList(keywords)
}
