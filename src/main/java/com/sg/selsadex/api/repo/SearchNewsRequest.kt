/*
 * Runs a keyword news search through webApiService for one result page, converting the
 * NewsSearchType into the string the service takes.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.core.data.extra.NewsSearchType

internal class SearchNewsRequest(
    private val repo: NewsApiRepo,
    private val keywords: String,
    private val type: NewsSearchType,
    private val queryPage: Int?,
    private val isRequestByRetry: Boolean,
) {
    /**
     * The type is sent as its enum constant name, so renaming a NewsSearchType constant changes
     * the value sent.
     */
    suspend operator fun invoke() = repo.serviceManager.webApiService().searchWebNews(
        keywords,
        type.name,
        queryPage,
        isRequestByRetry,
    )
}
