/*
 * Sends a fixed project id and the current version name to the check-version endpoint.
 */
package com.sg.selsadex.api.repo

import helper.AppVersionHelper
import response.ApiResponse

// Request block run by AppApiRepo.checkVersion
internal class AppApiRepoCheckVersion1(private val repo: AppApiRepo) {

    /**
     * repo.run resolves apiProvider against the repo, and the endpoint's ApiResponse is returned
     * unchanged.
     */
    suspend operator fun invoke(): ApiResponse = repo.run {
        apiProvider.appApiService.checkVersion("YOUR_PROJECT_ID", AppVersionHelper.getVersionName())
    }
}
