/*
 * Renders one message of a feedback conversation as a lazy list item: an optional time header,
 * then a manager or user chat bubble. Times are formatted relative to a shared "now" state, so
 * when that value changes the items recompose and their relative labels refresh. Bubble content is
 * remembered per message and callbacks. A user bubble also carries its send status and a retry
 * callback.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zb.sph.zaobaochina.core.ui.widget.zb.ContactType
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgType
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import app.util.time.DateTimeUtils
import app.util.time.RelativeTimeFormat

class FeedbackReplyItemContent(
    private val items: List<FeedbackReplyInfo>,
    private val onRetrySendClick: (FeedbackReplyInfo) -> Unit,
    private val refreshNowTimeMillis: State<Long>,
    private val messageList: List<FeedbackReplyInfo>,
    private val onLinkClick: (ContactType, String) -> Unit,
    private val onShowImageClick: (Int, List<String>) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws if the index is past the end. The previous message is looked up in
        // messageList with getOrNull, so at index 0 that lookup yields null.
        val messageInfo = items[index]
        val messageFormattedTime =
            DateTimeUtils.formatTimestamp(
                RelativeTimeFormat, refreshNowTimeMillis.value, messageInfo.replyTimeMillis.toString()
            )
        val lastMessageFormattedTime = messageList.getOrNull(index - 1)?.let {
            DateTimeUtils.formatTimestamp(
                RelativeTimeFormat, refreshNowTimeMillis.value, it.replyTimeMillis.toString()
            )
        }

        // Show time only at the beginning of newly grouped message or first in list
        if (messageFormattedTime.isNotEmpty()) {
            // Example: if two neighbouring messages both format to the same relative text, the
            // header appears only above the first of them. A different text starts a new group. An
            // empty formatted time never draws a header.
            if (index == 0 || lastMessageFormattedTime == null || messageFormattedTime != lastMessageFormattedTime) {
                MessageTimeTextView(time = messageFormattedTime)
            }
        }

        // Show an image when there is no content but only one image
        val showOnlyImage =
            messageInfo.contentRiskInfo?.checkContent.isNullOrEmpty() && messageInfo.imageRiskInfos?.size == 1
        when (messageInfo.msgType) {
            FeedbackMsgType.ZbManagerFeedbackMsg -> {
                // The content object is remembered so recompositions reuse it until the message or
                // either callback changes. The bubble passes its measured size into it.
                val content = remember(messageInfo, onLinkClick, onShowImageClick) {
                    ManagerChatContent(messageInfo, onLinkClick, onShowImageClick)
                }
                // isDark is false in two cases: when the message is forbidden from display, or
                // when it has empty text and exactly one image.
                ZbManagerChatView(
                    // Empty content is not displayed: no bubble is drawn around it
                    isDark = !messageInfo.isForbiddenDisplay() && !showOnlyImage,
                    content = { size -> content(this, size) }
                )
            }

            FeedbackMsgType.UserFeedbackMsg -> {
                val content = remember(messageInfo, onLinkClick, onShowImageClick) {
                    UserChatContent(messageInfo, onLinkClick, onShowImageClick)
                }
                // The status shown comes from the message's msgStatus. Retry hands this exact
                // message back to the caller.
                UserChatView(
                    // Empty content is not displayed: no bubble is drawn around it
                    isDark = !messageInfo.isForbiddenDisplay() && !showOnlyImage,
                    status = messageInfo.msgStatus,
                    // A tap on the failure mark sends this message again.
                    onClick = { onRetrySendClick(messageInfo) },
                    content = { size -> content(this, size) }
                )
            }
        }
    }
}
