/*
 * Fetches one page of home data through webApiService's getWebHomeData2, and clears AppConfig's
 * home cache before the call when the page is 1.
 */
package com.sg.selsadex.api.repo

import config.AppConfig

internal class HomeNewsData2Request(
    private val repo: NewsApiRepo,
    private val page: Int?,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = run {
        // Reset before requesting the first page
        if (page == 1) AppConfig.clearHomeCache(null)
        // The arguments match the other home-data request: the channel from repo.appSettings, the
        // current app version and a fixed "v2". A null page skips the cache reset.
        repo.serviceManager.webApiService().getWebHomeData2(
            repo.appSettings.channelCode(),
            isRequestByRetry,
            AppConfig.appVersion(),
            "v2",
            page,
        )
    }
}
