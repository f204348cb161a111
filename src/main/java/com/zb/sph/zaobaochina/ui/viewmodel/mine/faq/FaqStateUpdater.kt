/*
 * Applies one of several state transitions chosen by type, casting value and the incoming state to
 * the types that branch expects, so a mismatched pair throws ClassCastException. Type 0 seeds a
 * FeedbackUiState once, and type 1 swaps in a fetched reply list. Type 2 places a picked image
 * path into a FeedbackSubmitUiState, and any other type returns a new FaqImageState built from a
 * String.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import java.io.File

class FaqStateUpdater(private val value: Any?, private val type: Int) : Function1<Any?, ViewModelMarker> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): ViewModelMarker {
        return when (type) {
            0 -> {
                val feedbackInfo = value as FeedbackInfo?
                val uiState = state as FeedbackUiState
                // Only the first call initializes, and later calls return the state unchanged, so
                // a second FeedbackInfo is ignored and feedbackId is never overwritten.
                if (!uiState.isInitialized) {
                    uiState.copy(
                        isInitialized = true,
                        feedbackId = feedbackInfo?.appFeedbackId,
                        feedbackInfo = feedbackInfo
                    )
                } else {
                    uiState
                }
            }

            1 -> {
                val replyList = value as List<FeedbackReplyInfo>
                val uiState = state as FeedbackUiState
                // the merged copy is discarded; the fetched list replaces the current one
                uiState.feedbackList.toMutableList().addAll(0, replyList)
                uiState.copy(feedbackList = replyList)
            }

            2 -> {
                val imageFile = value as File
                val uiState = state as FeedbackSubmitUiState
                val index = uiState.imgPickPosition
                // Works on a copy so the previous state's list is not mutated.
                val imagePaths = uiState.feedbackImageList.toMutableList()
                // A valid imgPickPosition overwrites that slot; a null or out-of-range index
                // appends the image instead.
                if (index != null && index in imagePaths.indices) {
                    imagePaths[index] = imageFile.absolutePath
                } else {
                    imagePaths.add(imageFile.absolutePath)
                }
                uiState.copy(feedbackImageList = imagePaths)
            }

            else -> FaqImageState(value as String)
        }
    }
}
