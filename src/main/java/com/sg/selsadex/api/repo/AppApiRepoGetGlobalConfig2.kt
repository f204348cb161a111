/*
 * Requests the global config for a fixed project id and the current version name.
 */
package com.sg.selsadex.api.repo

import helper.AppVersionHelper
import response.ApiResponse

// Request block run by AppApiRepo.getGlobalConfig
internal class AppApiRepoGetGlobalConfig2(private val repo: AppApiRepo) {

    /**
     * apiProvider is resolved against the repo through repo.run.
     */
    suspend operator fun invoke(): ApiResponse = repo.run {
        apiProvider.appApiService.getGlobalConfig("YOUR_PROJECT_ID", AppVersionHelper.getVersionName())
    }
}
