/*
 * Detects taps in a pointer input area and passes each tap to a FaqCallbackAdapter built from the
 * hide-keyboard callback.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class KeyboardHideTapHandler(
    private val onHideKeyboardClick: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends and keeps handling taps until the pointer input is cancelled.
        detectTapGestures(
            onTap = FaqCallbackAdapter(onHideKeyboardClick, 3) as (Offset) -> Unit
        )
    }
}
