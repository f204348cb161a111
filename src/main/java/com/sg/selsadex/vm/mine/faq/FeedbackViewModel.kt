/*
 * Backs the feedback form. A picked image is resolved to a local file, compressed to JPEG off the
 * main thread and stored as a path in the state's images list. The form is validated before it is
 * handed to AppApiRepo.submitFeedback. editIndex links the image steps: it must be set before
 * handleImagePickResult runs, it picks the slot the compressed file fills, and it is cleared once
 * the pick finishes or fails. Validation failures and the repo both report through the same
 * completeHandler.
 */
package com.sg.selsadex.vm.mine.faq

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import com.google.android.exoplayer2.source.t1_2
import logging.AppLogger as AppLog
import com.sg.ixtero.core.launchOn
import com.sg.selsadex.R
import com.sg.selsadex.api.repo.AppApiRepo
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.ui.mine.faq.FeedbackActivity
import feedback.FeedbackResult
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import uri.UriUtils

class FeedbackViewModel(
    private val context: Context,
    private val appApiRepo: AppApiRepo,
) : ComposeViewModel<FeedbackState>() {
    override fun copyState(origin: FeedbackState): FeedbackState {
        return origin.copy()
    }

    override fun createInitialState(): FeedbackState {
        return FeedbackState(null, null, null, null, mutableStateListOf(), false)
    }

    fun handleImagePickResult(
        activityLike: FeedbackActivity,
        uri: Uri?,
    ) {
        if (uri != null) {
            val localPath = UriUtils.getPath(activityLike, uri)
            val image = localPath?.let { File(it) }
            // Compression starts only if all these conditions hold. Otherwise control falls
            // through to clearing editIndex below, and images stays unchanged.
            if (uiState().value.editIndex != null && image != null && image.exists()) {
                val handler: (Boolean, File?) -> Unit = { isSuccess, outputFile ->
                    if (isSuccess && outputFile != null && outputFile.exists()) {
                        applyNewState {
                            val index = editIndex
                            // editIndex is read when compression finishes. With two images, index
                            // 0 overwrites the first path, while index 2 or any other out-of-range
                            // value appends a third.
                            if (index != null && index in images.indices) {
                                images[index] = outputFile.absolutePath
                            } else {
                                images.add(outputFile.absolutePath)
                            }
                            editIndex = null
                        }
                    } else {
                        applyNewState {
                            editIndex = null
                        }
                        t1_2.T0(R.string.activity_feedback_compressor_file_error)
                    }
                }
                if (image.exists()) {
                    val outputFormat = Bitmap.CompressFormat.JPEG
                    launchOn(Dispatchers.IO) {
                        try {
                            val outputFile = Compressor.compress(context, image) {
                                default()
                                format(outputFormat)
                            }
                            // Deletes the picked source only when Compressor wrote a separate
                            // file, so a result written to the same path is kept.
                            if (outputFile.exists() && outputFile.absolutePath != image.absolutePath) {
                                image.delete()
                            }
                            // The handler changes state, so both the success and failure paths
                            // switch back to the Main dispatcher before calling it.
                            withContext(Dispatchers.Main) {
                                handler(true, outputFile)
                            }
                        } catch (e: Exception) {
                            AppLog.error("Feedback", e)
                            withContext(Dispatchers.Main) {
                                handler(false, null)
                            }
                        }
                    }
                } else {
                    handler(false, null)
                }
                // Returning here leaves editIndex set while compression runs, because the handler
                // reads it on completion.
                return
            }
        }
        applyNewState {
            editIndex = null
        }
    }

    fun submitFeedback(
        completeHandler: (FeedbackResult) -> Unit,
    ) {
        val state = uiState().value
        val description = state.description
        // Descriptions shorter than five characters, such as "abcd", are rejected. Each rejection
        // still calls completeHandler, with an empty FeedbackResult.
        if (description == null || description.length < 5) {
            t1_2.T0(R.string.activity_feedback_question_description_text_length_require)
            completeHandler(FeedbackResult(null, null))
            return
        }
        val contactText = state.contact
        if (contactText != null && contactText.isNotEmpty()) {
            val regex =
                Regex("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
            if (!regex.matches(contactText)) {
                t1_2.T0(R.string.activity_feedback_contact_email_error)
                completeHandler(FeedbackResult(null, null))
                return
            }
        }
        // The state snapshot taken at the start is used throughout, and the stored image paths are
        // turned back into File objects for upload.
        appApiRepo.submitFeedback(
            this,
            state.type,
            state.contact,
            state.description,
            state.images.map { File(it) },
            completeHandler,
        )
    }
}
