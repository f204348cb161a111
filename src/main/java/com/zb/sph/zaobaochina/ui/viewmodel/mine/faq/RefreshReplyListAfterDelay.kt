/*
 * Pauses a fixed 500 ms, then requests the reply list for the current feedback id.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

private suspend fun FeedbackDetailViewModel.refreshReplyListAfterDelay() {
    delay(500.milliseconds) // 等一下
    // A null feedbackId is sent as an empty string.
    feedbackApiRepo.getFeedbackReplyList(this, (uiState.value as FeedbackUiState).feedbackId.orEmpty(), FeedbackCallbackHandler(this, 0))
}
