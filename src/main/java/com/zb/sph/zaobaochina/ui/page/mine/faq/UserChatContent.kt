/*
 * Draws one message the user sent in a feedback conversation, taking the same steps as the reply
 * view: a placeholder for forbidden messages, otherwise text and then images. It differs by
 * leaving anchors unparsed, not aligning images within the column, and sending image taps through
 * FeedbackImageClickAction.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbChatLinkText
import com.zb.sph.zaobaochina.core.ui.widget.zb.ContactType
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import dimens.LocalDimens

class UserChatContent(
    private val item: FeedbackReplyInfo,
    private val onLinkClick: (ContactType, String) -> Unit,
    private val onShowImageClick: (Int, List<String>) -> Unit
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        size: IntSize?
    ) {
        // A forbidden message shows only the placeholder, with no text or images.
        if (item.isForbiddenDisplay()) {
            ForbiddenMessageContent()
        } else {

            // Text needs both a non-empty checkContent and display equal to 1.
            val hasText = !item.contentRiskInfo?.checkContent.isNullOrEmpty() &&
                    item.contentRiskInfo?.display == 1
            // 文本内容
            if (hasText) {
                // Anchor parsing is off for user text, and a tapped link is still forwarded as its
                // type and value.
                ZbChatLinkText(
                    text = item.contentRiskInfo?.checkContent.orEmpty(),
                    parseAnchors = false,
                    onLinkClick = { link, _ -> onLinkClick(link.type, link.value) }
                )
            }
            // 若全部处于禁止展示状态，则不展示
            if (item.isAllImageForbiddenDisplay()) {
                // When every image is forbidden, composition ends here, after any text.
                return
            }
            // A null size or an empty or null list skips the images.
            val resultImages = item.imageRiskInfos
            // 图片来源
            if (size != null && resultImages != null && resultImages.isNotEmpty()) {
                // 图片内容
                ChatImageContent(
                    modifier = Modifier
                        .padding(top = if (hasText) LocalDimens.current.chatContentSpacing() else 0.dp),
                    size = size,
                    images = resultImages,
                    onImageClick = remember(item, onShowImageClick) {
                        // The semicolon stops the next lambda from being read as a trailing
                        // constructor argument, and the wrapper is remembered per item and
                        // callback.
                        val action = FeedbackImageClickAction(item, onShowImageClick);
                        { index: Int -> action.invoke(index); Unit }
                    }
                )
            }
        }
    }
}
