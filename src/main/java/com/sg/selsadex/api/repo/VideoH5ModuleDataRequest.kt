/*
 * Loads one page of video news from webApiService via getWebVideoNewsList, forwarding the page and
 * retry flag.
 */
package com.sg.selsadex.api.repo

internal class VideoH5ModuleDataRequest(
    private val repo: NewsApiRepo,
    private val page: Int?,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = repo.serviceManager.webApiService().getWebVideoNewsList(page, isRequestByRetry)
}
