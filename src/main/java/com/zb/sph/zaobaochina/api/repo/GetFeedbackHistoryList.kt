/*
 * Forwards a caller-built request body to the feedback API's history listing.
 */
package com.zb.sph.zaobaochina.api.repo

import okhttp3.RequestBody
import app.api.response.ApiResponse

suspend fun FeedbackApiRepo.getFeedbackHistoryList(reqBody: RequestBody): ApiResponse<*> {
    return getApiManager().getFeedbackApi().listFeedback(reqBody)
}
