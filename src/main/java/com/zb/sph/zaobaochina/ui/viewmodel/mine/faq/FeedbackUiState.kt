/*
 * Holds the feedback detail screen state: the initialization flag, the feedback id and details,
 * and the displayed reply list.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo

/**
 * 反馈页面
 */
data class FeedbackUiState(
    val isInitialized: Boolean,
    val feedbackId: String?,
    val feedbackInfo: FeedbackInfo?,
    val feedbackList: List<FeedbackReplyInfo>,
) : ViewModelMarker {
    /**
     * Prints the fields under the name UiState, not FeedbackUiState.
     */
    override fun toString(): String =
        "UiState(isInitialized=$isInitialized, feedbackId=$feedbackId, feedbackInfo=$feedbackInfo, feedbackList=$feedbackList)"
}
