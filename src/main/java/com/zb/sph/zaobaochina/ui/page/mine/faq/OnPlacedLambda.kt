/*
 * Supplies a pointer-input handler that listens for taps for as long as its pointerInput modifier
 * stays active. Each tap is forwarded to a FeedbackHistoryList built from the focus requester, the
 * keyboard controller and 3.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class OnPlacedLambda(
    private val editorFocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = FeedbackHistoryList(editorFocusRequester, keyboardController, 3)
        )
    }
}
