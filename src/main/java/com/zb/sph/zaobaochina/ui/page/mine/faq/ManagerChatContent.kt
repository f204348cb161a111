/*
 * Draws one reply message in a feedback conversation: a placeholder when the whole message is
 * forbidden, otherwise optional link-parsed text followed by images. Each instance is bound to one
 * FeedbackReplyInfo and forwards link and image taps to the caller's callbacks. Invoke needs the
 * caller's ColumnScope to align the images and a non-null size before any image is drawn.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbChatLinkText
import com.zb.sph.zaobaochina.core.ui.widget.zb.ContactType
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import dimens.LocalDimens

class ManagerChatContent(
    private val item: FeedbackReplyInfo,
    private val onLinkClick: (ContactType, String) -> Unit,
    private val onShowImageClick: (Int, List<String>) -> Unit
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        size: IntSize?
    ) {
        // A forbidden message shows only the placeholder, so neither its text nor its images are
        // drawn.
        if (item.isForbiddenDisplay()) {
            ForbiddenMessageContent()
        } else {
            // Text shows only when checkContent is non-empty and display equals 1; a null risk
            // info or any other display value hides it.
            val hasText = !item.contentRiskInfo?.checkContent.isNullOrEmpty() &&
                    item.contentRiskInfo?.display == 1
            // 文本内容
            if (hasText) {
                // Anchors are parsed in reply text, and a tapped link is forwarded as its type and
                // value.
                ZbChatLinkText(
                    text = item.contentRiskInfo?.checkContent.orEmpty(),
                    parseAnchors = true,
                    onLinkClick = { link, _ -> onLinkClick(link.type, link.value) }
                )
            }

            // 若全部图片均处于禁止展示状态，则不展示
            if (item.isAllImageForbiddenDisplay()) {
                // Returning here keeps any text already drawn above and only drops the images.
                return
            }

            // Images need a non-null size and a non-empty list; a null size skips them even when
            // images exist.
            val resultImages = item.imageRiskInfos
            // 图片来源
            if (size != null && resultImages != null && resultImages.isNotEmpty()) {
                // 图片内容
                ChatImageContent(
                    modifier = with(columnScope) { Modifier.align(Alignment.Start) }
                        .padding(top = if (hasText) LocalDimens.current.chatContentSpacing() else 0.dp),
                    size = size,
                    images = resultImages,
                    onImageClick = remember(item, onShowImageClick) {
                        // The semicolon ends the declaration, so the lambda below is not read as a
                        // trailing argument to the constructor. The wrapper is remembered per item
                        // and callback, so it is rebuilt only when either of them changes.
                        val action = ImageIndexClickAction(item, onShowImageClick);
                        { index: Int -> action.invoke(index); Unit }
                    }
                )
            }
        }
    }
}
