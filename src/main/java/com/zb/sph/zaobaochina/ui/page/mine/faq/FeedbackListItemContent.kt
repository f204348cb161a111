/*
 * Builds one LazyColumn row of the feedback history list from items[index]. It turns the
 * FeedbackInfo fields into the arguments of FeedbackHistoryItemView and wraps the click callback
 * together with the row index and item.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState

class FeedbackListItemContent(
    private val items: List<FeedbackInfo>,
    private val uiState: FeedbackHistoryUiState,
    private val onStartFeedbackDetailInfo: (Int, FeedbackInfo) -> Unit,
) {
    // ── LazyColumn 列表项 ──────────────
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val feedbackInfo = items[index]
        val feedbackId = feedbackInfo.feedbackInfo
        // True only when hasUnReadMsg is exactly true; null and false both give false.
        val isRead = feedbackInfo.hasUnReadMsg == true
        val replayText = feedbackInfo.lastReply
        val time = feedbackInfo.feedbackTime
        // A null feedback type falls back to the localized other-questions label.
        val faqFeedbackPage = feedbackInfo.feedbackType
            ?: stringResource(R.string.faq_feedback_page_other_questions)
        // Compared with uiState.feedbackList rather than items, so the row at that list's last
        // index draws no divider.
        val showDivider = index != uiState.feedbackList.lastIndex

        FeedbackHistoryItemView(
            modifier = null,
            feedbackInfo = feedbackId,
            isRead = isRead,
            replayText = replayText,
            time = time,
            feedbackTypeName = faqFeedbackPage,
            showDivider = showDivider,
            feedbackItemClickAction = FeedbackItemClickAction(onStartFeedbackDetailInfo, index, feedbackInfo)
        )
    }
}
