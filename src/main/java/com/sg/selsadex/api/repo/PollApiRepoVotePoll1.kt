/*
 * Submits a vote on one poll using a body the caller has already built.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.service.PollApiService
import okhttp3.RequestBody
import response.ApiResponse

// Request block run by PollApiRepo.votePoll
internal class PollApiRepoVotePoll1(private val repo: PollApiRepo, private val pollId: String, private val body: RequestBody) {

    suspend operator fun invoke(): ApiResponse = repo.run {
        // The body is passed through as given, so the caller decides its content and encoding.
        serviceManager.getService(PollApiService::class).votePoll(pollId, body)
    }
}
