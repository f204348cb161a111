/*
 * Asks the view model to load the reply messages of one feedback item.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel

internal fun loadFeedbackReplies(
    viewModel: FeedbackDetailViewModel,
    feedbackInfo: FeedbackInfo
) {
    // 加载反馈的回复消息
    viewModel.loadFeedbackReplyList(feedbackInfo)
}
