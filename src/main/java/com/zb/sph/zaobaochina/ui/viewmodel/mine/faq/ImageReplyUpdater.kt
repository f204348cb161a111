/*
 * Builds a state transition for sending an image reply, keyed by localId. A resend flips the
 * existing entry back to Sending. A first send appends a new local entry pointing at the image
 * file, which ReplyStatusUpdater can later find by the same localId.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import app.util.time.DateTimeUtils
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import java.io.File
import kotlin.jvm.internal.Ref

class ImageReplyUpdater(
    private val isResend: Boolean, private val localId: Long,
    private val imageWidth: Ref.ObjectRef<Int?>,
    private val imageHeight: Ref.ObjectRef<Int?>, private val imageFile: File
) : Function1<FeedbackUiState, FeedbackUiState> {
    override fun invoke(state: FeedbackUiState): FeedbackUiState {
        val feedbackList = state.feedbackList.toMutableList()
        if (isResend) {
            val index = feedbackList.indexOfFirst { it.localId == localId }
            // If no entry has this localId the list keeps its contents, though a new state object
            // is still returned.
            if (index >= 0) {
                feedbackList[index] = feedbackList[index].copy(
                    msgStatus = FeedbackMsgStatus.Sending
                )
            }
        } else {
            feedbackList.add(
                FeedbackReplyInfo(
                    null, null, null,
                    DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", java.util.Date(localId)),
                    1,
                    null,
                    listOf(
                        ContentRiskInfo(
                            null, null, null, null,
                            "file://" + imageFile.absolutePath,
                            null, null, null, 1, null,
                            imageWidth.element, imageHeight.element
                        )
                    ),
                    localId = localId,
                    msgStatus = FeedbackMsgStatus.Sending
                )
            )
        }
        return state.copy(feedbackList = feedbackList)
    }
}
