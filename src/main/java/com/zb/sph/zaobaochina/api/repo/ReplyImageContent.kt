/*
 * Uploads an image reply as multipart data, with the feedback id as an untyped text part. It
 * awaits a Retrofit Call rather than a suspend endpoint, so that the per-call timeout can be
 * raised first.
 */
package com.zb.sph.zaobaochina.api.repo

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import java.util.concurrent.TimeUnit
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import retrofit2.HttpException
import retrofit2.awaitResponse

suspend fun FeedbackApiRepo.replyImageContent(fileBody: MultipartBody.Part, feedbackId: String?): ApiResponseInfo<FeedbackReplyInfo> {
        val feedbackIdBody = feedbackId?.toRequestBody(null)
        val call = getApiManager().getFeedbackApi().replyWithFile(fileBody, feedbackIdBody)
        val timeoutSeconds = 360L
        // This must be set before awaitResponse starts the call. 360 seconds is six minutes.
        call.timeout()
            .timeout(timeoutSeconds, TimeUnit.SECONDS) // 设置整个HTTP请求（从发出到接收到完整响应）的超时时间
        val response = call.awaitResponse()
        if (response.isSuccessful) {
            // A 2xx reply with no body is treated as an error, and non-2xx codes raise
            // HttpException.
            return response.body() ?: throw IllegalStateException("Feedback reply response body is null")
        }
        throw HttpException(response)
}
