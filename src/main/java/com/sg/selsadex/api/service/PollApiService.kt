/*
 * Declares the Retrofit endpoints for polls: reading a poll for a user, reading its detail and
 * posting a vote with a caller-built request body.
 */
package com.sg.selsadex.api.service

import com.sg.selsadex.api.resp.ApiResponseInfo
import com.sg.elrenix.model.poll.PollDataInfo
import com.sg.elrenix.model.poll.PollDetailInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PollApiService {
    /**
     * A null userId drops the query, while a null pollID makes Retrofit throw, since path values
     * must not be null.
     */
    @GET("appapi/feed/poll/zb/{pollId}")
    suspend fun getPollDataInfo(@Path("pollId") pollID: String?, @Query("userId") userId: String?): ApiResponseInfo<PollDataInfo>

    @GET("appapi/feed/poll/zb/{pollId}/detail")
    suspend fun getPollDetail(@Path("pollId") pollID: String?): ApiResponseInfo<PollDetailInfo>

    /**
     * The vote goes to the same path as getPollDataInfo, but as a POST.
     */
    @POST("appapi/feed/poll/zb/{pollId}")
    suspend fun votePoll(@Path("pollId") pollID: String?, @Body params: RequestBody): ApiResponseInfo<Any>
}
