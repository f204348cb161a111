/*
 * Fetches the detail of one poll by its id.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.service.PollApiService
import response.ApiResponse

// Request block run by PollApiRepo.getPollDetailInfo
internal class PollApiRepoGetPollDetailInfo1(private val repo: PollApiRepo, private val pollId: String) {

    suspend operator fun invoke(): ApiResponse = repo.run {
        // The service is looked up from serviceManager each call, and no user id is sent.
        serviceManager.getService(PollApiService::class).getPollDetail(pollId)
    }
}
