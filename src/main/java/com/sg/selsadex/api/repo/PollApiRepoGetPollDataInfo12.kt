/*
 * Fetches poll data for one poll id together with the repo's current user id.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.service.PollApiService
import response.ApiResponse

// Request block run by PollApiRepo.getPollDataInfo
internal class PollApiRepoGetPollDataInfo12(private val repo: PollApiRepo, private val pollId: String) {

    suspend operator fun invoke(): ApiResponse = repo.run {
        // The service is looked up from serviceManager on every call, and userId is read when the
        // request runs.
        serviceManager.getService(PollApiService::class).getPollDataInfo(pollId, userInfo.userId)
    }
}
