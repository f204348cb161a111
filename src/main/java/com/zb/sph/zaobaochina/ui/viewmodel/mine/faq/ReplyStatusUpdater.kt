/*
 * Replaces the list entry matching localId with server reply data, in one of two ways chosen by
 * type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo

class ReplyStatusUpdater(
    private val reply: FeedbackReplyInfo,
    private val localId: Long,
    private val type: Int
) : Function1<FeedbackUiState, FeedbackUiState> {
    override fun invoke(state: FeedbackUiState): FeedbackUiState {
        val feedbackList = state.feedbackList.toMutableList().apply {
            val index = indexOfFirst { it.localId == localId }
            if (index >= 0) {
                if (type == 0) {
                    set(index, reply.copy(isRead = 1))
                } else {
                    set(
                        index, get(index).copy(
                            id = reply.id, feedbackId = reply.feedbackId,
                            senderRole = reply.senderRole, replyTime = reply.replyTime,
                            isRead = 1, contentRiskInfo = reply.contentRiskInfo,
                            imageRiskInfos = reply.imageRiskInfos, localId = null,
                            msgStatus = FeedbackMsgStatus.Success
                        )
                    )
                }
            }
        }
        return state.copy(feedbackList = feedbackList)
    }
}
