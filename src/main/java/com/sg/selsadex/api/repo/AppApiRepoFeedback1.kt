/*
 * Builds a multipart form describing the device, the app and the user's feedback, then posts it to
 * the feedback endpoint and returns its response.
 */
package com.sg.selsadex.api.repo

import android.os.Build
import helper.AppVersionHelper
import io.grpc.internal.za
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import response.ApiResponse

// Request block run by AppApiRepo.feedback
internal class AppApiRepoFeedback1(private val repo: AppApiRepo,
                                  private val type: String?,
                                  private val content: String?,
                                  private val email: String?,
                                  private val imageFiles: List<File>?) {

    /**
     * The block runs with the repo as receiver, so deviceInfo, context and apiProvider are read
     * from the repo.
     */
    suspend operator fun invoke(): ApiResponse = repo.run {
        val multipartBuilder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("deviceId", deviceInfo.deviceId)
            addFormDataPart("projectId", "YOUR_PROJECT_ID")
            // Project type and name are fixed for every request.
            addFormDataPart("projectType", "4")
            addFormDataPart("projectName", "Android")
            // Null type, content or email are sent as empty strings, so these parts are always
            // present.
            addFormDataPart("feedbackType", type ?: "")
            addFormDataPart("feedbackInfo", content ?: "")
            addFormDataPart("contactInfo", email ?: "")
            addFormDataPart("osVersion", Build.VERSION.RELEASE)
            addFormDataPart("versionNum", AppVersionHelper.getVersionName())
            // The result of za.n(context) is sent as text.
            addFormDataPart("appNetwork", za.n(context).toString())
            // Each file becomes its own part under the same name files, labeled with its file name
            // and sent as octet-stream; a null list adds no parts.
            imageFiles?.forEach { file ->
                addPart(MultipartBody.Part.createFormData("files", file.name, file.asRequestBody("application/octet-stream".toMediaType())))
            }
        }
        apiProvider.appApiService.feedback(multipartBuilder.build())
    }
}
