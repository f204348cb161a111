/*
 * Passes a feedback id to the feedback API's mark-read call.
 */
package com.zb.sph.zaobaochina.api.repo

import app.api.response.ApiResponse

suspend fun FeedbackApiRepo.setFeedbackReplyRead(feedbackId: String): ApiResponse<*> {
        return getApiManager().getFeedbackApi().markFeedbackRead(feedbackId)
}
