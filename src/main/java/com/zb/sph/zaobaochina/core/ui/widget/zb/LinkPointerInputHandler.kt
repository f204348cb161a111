/*
 * Turns taps on laid-out text into link callbacks by mapping the tap point to a character offset
 * and reporting the first link whose range holds it; long presses go straight to onLongPress.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

internal class LinkPointerInputHandler(
    private val onLongPress: () -> Unit,
    private val links: List<ContactLinkInfo>,
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val onLinkClick: (ContactType, String) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { onLongPress() },
            onTap = { offset: Offset ->
                val position: Int = layoutResult.value?.getOffsetForPosition(offset) ?: -1
                if (position != -1) {
                    // Layout is read at tap time; with none yet the offset is -1 and the tap is
                    // dropped, and with overlapping ranges the earlier list entry wins.
                    val linkInfo: ContactLinkInfo? =
                        links.firstOrNull { link: ContactLinkInfo -> position in link.range }
                    linkInfo?.let { info: ContactLinkInfo -> onLinkClick(info.type, info.value) }
                }
            }
        )
    }
}
