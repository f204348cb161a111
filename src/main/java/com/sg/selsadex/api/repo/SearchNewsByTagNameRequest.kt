/*
 * Searches news by tag name through newsApiService, forwarding the tag, page, type string and
 * retry flag exactly as stored.
 */
package com.sg.selsadex.api.repo

internal class SearchNewsByTagNameRequest(
    private val repo: NewsApiRepo,
    private val tagName: String,
    private val queryPage: Int?,
    private val type: String,
    private val isRequestByRetry: Boolean,
) {
    /**
     * queryPage may be null, and the type is a free string here, not an enum.
     */
    suspend operator fun invoke() = repo.serviceManager.newsApiService().searchNewsByTagName(tagName, queryPage, type, isRequestByRetry)
}
