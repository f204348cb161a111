/*
 * Loads one page of listing data for a caller-supplied feed path from webApiService. The page may
 * be null and is forwarded as is.
 */
package com.sg.selsadex.api.repo

internal class ListingH5ModuleDataRequest(
    private val repo: NewsApiRepo,
    private val feedPath: String,
    private val page: Int?,
    private val isRequestByRetry: Boolean
) {
    suspend operator fun invoke() = repo.serviceManager.webApiService().getWebListingData(
        feedPath,
        page,
        isRequestByRetry
    )
}
