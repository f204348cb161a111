/*
 * Forwards a caller-built request body to the feedback API's reply endpoint.
 */
package com.zb.sph.zaobaochina.api.repo

import okhttp3.RequestBody
import app.api.response.ApiResponse

suspend fun FeedbackApiRepo.replyTextContent(data: RequestBody): ApiResponse<*> {
    return getApiManager().getFeedbackApi().replyFeedback(data)
}
