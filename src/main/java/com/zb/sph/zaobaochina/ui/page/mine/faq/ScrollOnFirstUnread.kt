/*
 * Collects the first-unread index stream from the view model and passes each value to a
 * MessageListScroller bound to the message list state; it returns only when that flow completes.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel

internal suspend fun scrollOnFirstUnread(
    viewModel: FeedbackDetailViewModel,
    msgListState: LazyListState
) {
    // 监听ViewModel发射的目标索引
    viewModel.onFirstUnreadItemIndexFounded.collect(MessageListScroller(msgListState))
}
