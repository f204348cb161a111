/*
 * Exposes the view model's resendFeedbackReply as a plain function taking a FeedbackReplyInfo.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel

private fun retryReplyAction(
    viewModel: FeedbackDetailViewModel,
): (FeedbackReplyInfo) -> Unit {
    // The bound reference keeps this viewModel instance.
    return viewModel::resendFeedbackReply
}
