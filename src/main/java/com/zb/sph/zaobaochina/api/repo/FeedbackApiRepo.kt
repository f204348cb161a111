package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import androidx.lifecycle.ViewModel
import app.api.response.ApiErrorBase
import app.api.FeedbackApi
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

/**
 * Feedback API repository: submit, history, reply thread, replies (text or image), read marks and
 * the unread check. The suspending calls are the extension functions beside this file.
 */
class FeedbackApiRepo(
    private val context: Context,
    private val apiManager: HttpApiManager,
    private val appConfig: AppGlobalConfig,
) {
    fun getContext(): Context = context
    fun getApiManager(): HttpApiManager = apiManager
    fun getAppConfig(): AppGlobalConfig = appConfig

    /** JSON body with the device id that every feedback call carries, plus [fields]. */
    fun jsonBody(vararg fields: Pair<String, Any?>): okhttp3.RequestBody {
        val json = JSONObject()
        json.put("deviceId", appConfig.ssid)
        fields.forEach { (k, v) -> if (v != null) json.put(k, v) }
        return json.toString().toRequestBody(JSON)
    }

    /**
     * Sends a new feedback as multipart form data: type, description, contact and the images as
     * file parts named "files".
     */
    suspend fun submitFeedback(feedbackType: String, contact: String, description: String, images: List<File>) =
        apiManager.getFeedbackApi().submitFeedback(
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addFormDataPart("deviceId", appConfig.ssid)
                addFormDataPart("feedbackType", feedbackType)
                addFormDataPart("feedbackInfo", description)
                addFormDataPart("contactInfo", contact)
                addFormDataPart("platform", "Android")
                images.forEach { addFormDataPart("files", it.name, it.asRequestBody("image/*".toMediaType())) }
            }.build()
        )

    fun submitFeedback(
        feedbackType: String, contact: String, description: String, images: List<File>, onResult: (ApiErrorBase) -> Unit,
        viewModel: ViewModel,
    ): Job = viewModel.launchHttpApiRequest({ submitFeedback(feedbackType, contact, description, images) }, onResult)

    fun getFeedbackHistoryList(parentViewModel: ViewModel, pageIndex: Int, onDataChangedReceiver: (ApiErrorBase) -> Unit): Job =
        parentViewModel.launchHttpApiRequest({
            getFeedbackHistoryList(jsonBody("pageNo" to pageIndex, "pageSize" to PAGE_SIZE))
        }, onDataChangedReceiver)

    fun getFeedbackReplyList(viewModel: ViewModel, feedbackId: String, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ getFeedbackReplyList(feedbackId) }, onResult)

    fun setFeedbackReplyRead(viewModel: ViewModel, feedbackId: String?, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ setFeedbackReplyRead(feedbackId.orEmpty()) }, onResult)

    fun replyTextContent(viewModel: ViewModel, feedbackId: String, content: String, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ replyTextContent(jsonBody("feedbackId" to feedbackId, "content" to content)) }, onResult)

    /** Sends [file] as an image reply (a file part named "file") to the thread [feedbackId]. */
    fun replyImageContent(viewModel: ViewModel, feedbackId: String?, file: File, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({
            replyImageContent(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType())), feedbackId)
        }, onResult)

    fun checkHasUnreadFeedback(parent: ViewModel, handler: (ApiErrorBase) -> Unit): Job =
        parent.launchHttpApiRequest({ checkHasUnReadFeedbackMsg(jsonBody()) }, handler)

    companion object {
        const val PAGE_SIZE = 20
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** The feedback service of the app's API manager (RetrofitManager holds the same as a member). */
internal fun HttpApiManager.getFeedbackApi(): FeedbackApi = getService(FeedbackApi::class)
