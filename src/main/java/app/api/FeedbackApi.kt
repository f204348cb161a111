/*
 * Declares the feedback endpoints: submitting a report with images, listing, reading and replying
 * to feedback, fetching reply histories and checking for unread messages. Most are suspend
 * functions. replyWithFile and reportScreen return a Retrofit Call that the caller must execute or
 * enqueue itself. Bodies arrive already built as RequestBody or MultipartBody, so the caller sets
 * the JSON or multipart format and its content type.
 */
package app.api

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackPaginationInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackApi {

    /**
     * Multipart form: deviceId, feedbackType, feedbackInfo, contactInfo, platform and the images
     * as parts named "files".
     */
    @POST("appapi/app/feedback/submit")
    suspend fun submitFeedback(@Body body: MultipartBody): ApiResponseInfo<FeedbackInfo>

    @POST("appapi/app/feedback/list")
    suspend fun listFeedback(@Body body: RequestBody): ApiResponseInfo<FeedbackPaginationInfo<List<FeedbackInfo>>>

    @PUT("appapi/app/feedback/read")
    suspend fun markFeedbackRead(@Query("feedbackId") feedbackId: String): ApiResponseInfo<Boolean>

    @POST("appapi/app/feedback/reply")
    suspend fun replyFeedback(@Body body: RequestBody): ApiResponseInfo<FeedbackReplyInfo>

    @Multipart
    @POST("appapi/app/feedback/replyWithFile")
    fun replyWithFile(@Part file: MultipartBody.Part, @Part("feedbackId") feedbackId: RequestBody?): Call<ApiResponseInfo<FeedbackReplyInfo>>

    @POST("appapi/app/feedback/reportScreen")
    fun reportScreen(@Body body: RequestBody): Call<ApiResponseInfo<Any>>

    @POST("appapi/app/feedback/reply/histories")
    suspend fun listReplyHistories(@Body body: RequestBody): ApiResponseInfo<List<FeedbackReplyInfo>>

    @POST("appapi/app/feedback/check/unread/message")
    suspend fun checkUnreadMessage(@Body body: RequestBody): ApiResponseInfo<Boolean>
}
