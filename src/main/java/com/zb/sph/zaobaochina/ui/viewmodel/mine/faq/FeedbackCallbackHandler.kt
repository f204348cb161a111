/*
 * Handles API results for the feedback detail screen: type 0 treats the result as a reply-list
 * fetch, and every other type hands it to handleFeedbackReadResult. On a successful fetch it
 * stores the replies through FaqStateUpdater, and if the resulting feedback still has unread
 * messages it launches markFeedbackAsRead.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel
import coroutine.launchInViewModel
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult

class FeedbackCallbackHandler(private val viewModel: FeedbackDetailViewModel, private val type: Int) :
    Function1<ApiErrorBase, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: ApiErrorBase) {
        when (type) {
            0 -> {
                if (result is ErrorResult) {
                    viewModel.showSnackBarTextByViewModel(result.errorMessage.orEmpty())
                } else {
                    val replyList =
                        ((result as SuccessResult<*>).dataResult as List<FeedbackReplyInfo>?) ?: emptyList()
                    val feedbackInfo =
                        (with(viewModel) { viewModel.updateUiState(FaqStateUpdater(replyList, 1)) } as FeedbackUiState).feedbackInfo
                    if (feedbackInfo?.hasUnReadMsg == true) {
                        viewModel.launchInViewModel {
                            viewModel.markFeedbackAsRead()
                        }
                    }
                }
            }

            else -> viewModel.handleFeedbackReadResult(result)
        }
    }
}
