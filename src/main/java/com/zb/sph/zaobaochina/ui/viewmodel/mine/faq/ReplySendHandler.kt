/*
 * Handles the API result of sending a reply by updating the local entry with the given localId,
 * then emitting the list's last index through emitFirstUnreadItemIndex. Each updated state is also
 * written to resultRef, which is shared with whoever created this handler.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel
import kotlin.jvm.internal.Ref
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult

class ReplySendHandler(private val viewModel: FeedbackDetailViewModel, private val resultRef: Ref.ObjectRef<Any>, private val localId: Long) :
    Function1<ApiErrorBase, Unit> {
    override fun invoke(result: ApiErrorBase) {
        if (result is ErrorResult) {
            viewModel.showSnackBarTextByViewModel(result.errorMessage.orEmpty())
            // On error, scroll to the last item right away.
            // The entry with localId is marked failed, so it can be resent.
            resultRef.element = with(viewModel) {
                viewModel.updateUiState { state ->
                    val s = state as FeedbackUiState
                    s.copy(feedbackList = s.feedbackList.map { if (it.localId == localId) it.copy(msgStatus = FeedbackMsgStatus.Failure) else it })
                }
            }
            // Mapping keeps the list's size, so an empty list yields index -1 here.
            viewModel.emitFirstUnreadItemIndex((resultRef.element as FeedbackUiState).feedbackList.lastIndex, 0L)
        } else {
            val reply = (result as SuccessResult<*>).dataResult as FeedbackReplyInfo?
            reply?.let {
                resultRef.element = with(viewModel) {
                    viewModel.updateUiState { state -> ReplyStatusUpdater(it, localId, 1)(state as FeedbackUiState) }
                }
                // The success path passes 300L where the error path passes 0L.
                viewModel.emitFirstUnreadItemIndex((resultRef.element as FeedbackUiState).feedbackList.lastIndex, 300L)
            }
        }
    }
}
