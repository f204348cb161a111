/*
 * Pointer-input handler that calls the callback on each tap that detectTapGestures detects, with
 * no ripple or click semantics.
 */
package com.sg.selsadex.zb.common.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(
    private val onClick: () -> Unit,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { onClick() })
    }

}
