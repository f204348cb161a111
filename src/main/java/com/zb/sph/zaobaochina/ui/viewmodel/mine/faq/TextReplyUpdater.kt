package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import app.util.time.DateTimeUtils
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo

/**
 * The text counterpart of [ImageReplyUpdater]: a new message is appended as the user's own entry
 * in the Sending state (its text in contentRiskInfo, as the resend path reads it); a resend flips
 * the entry with [localId] back to Sending.
 */
class TextReplyUpdater(
    private val isResend: Boolean,
    private val localId: Long,
    private val text: String?,
) : (ViewModelMarker) -> ViewModelMarker {
    override fun invoke(state: ViewModelMarker): ViewModelMarker {
        val uiState = state as FeedbackUiState
        val feedbackList = uiState.feedbackList.toMutableList()
        if (isResend) {
            val index = feedbackList.indexOfFirst { it.localId == localId }
            if (index >= 0) {
                feedbackList[index] = feedbackList[index].copy(msgStatus = FeedbackMsgStatus.Sending)
            }
        } else {
            feedbackList.add(
                FeedbackReplyInfo(
                    null, null, 0,
                    DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", java.util.Date(localId)),
                    1,
                    ContentRiskInfo(checkType = "text", checkContent = text, display = 1),
                    null,
                    localId = localId,
                    msgStatus = FeedbackMsgStatus.Sending
                )
            )
        }
        return uiState.copy(feedbackList = feedbackList)
    }
}
