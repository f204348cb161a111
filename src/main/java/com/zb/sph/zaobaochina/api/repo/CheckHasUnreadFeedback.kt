/*
 * Sends a caller-built request body to the feedback API's unread-message check.
 */
package com.zb.sph.zaobaochina.api.repo

import okhttp3.RequestBody
import app.api.response.ApiResponse

suspend fun FeedbackApiRepo.checkHasUnReadFeedbackMsg(reqBody: RequestBody): ApiResponse<*> {
    return getApiManager().getFeedbackApi().checkUnreadMessage(reqBody)
}
