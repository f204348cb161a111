/*
 * Wraps one feedback id in a JSON object and posts it to the feedback API's reply-history listing.
 */
package com.zb.sph.zaobaochina.api.repo

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.api.response.ApiResponse

suspend fun FeedbackApiRepo.getFeedbackReplyList(feedbackId: String): ApiResponse<*> {
        val reqParams = mapOf(
            "feedbackId" to feedbackId
        )
        // For id 42 the body becomes {"feedbackId":"42"}, sent as application/json.
        val json = Gson().toJson(reqParams)
        val body = json.toRequestBody("application/json".toMediaType())
        return getApiManager().getFeedbackApi().listReplyHistories(body)
}
