/*
 * Fetches one page of home-screen module data from webApiService through a suspend invoke, and
 * clears AppConfig's home cache first when that page is 1.
 */
package com.sg.selsadex.api.repo

import config.AppConfig

internal class HomeH5ModuleDataRequest(
    private val repo: NewsApiRepo,
    private val page: Int?,
    private val isRequestByRetry: Boolean,
) {
    suspend operator fun invoke() = run {
        // Reset before requesting the first page
        if (page == 1) AppConfig.clearHomeCache(null)
        // Channel code and app version are read at call time, and "v2" is a fixed argument. A null
        // page is forwarded as null and does not clear the cache.
        repo.serviceManager.webApiService().getWebHomeData(
            repo.appSettings.channelCode(),
            isRequestByRetry,
            AppConfig.appVersion(),
            "v2",
            page,
        )
    }
}
