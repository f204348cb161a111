/*
 * Loads one page of video news from webApiService via getWebVideoNewsList2, forwarding the page
 * and retry flag.
 */
package com.sg.selsadex.api.repo

internal class VideoListDataRequest(
    private val repo: NewsApiRepo,
    private val page: Int?,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = repo.serviceManager.webApiService().getWebVideoNewsList2(page, isRequestByRetry)
}
