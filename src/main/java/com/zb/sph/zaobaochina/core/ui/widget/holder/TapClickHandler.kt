/*
 * Pointer input handler that runs onViewClick on every tap. It can be given to pointerInput in
 * place of a lambda.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapViewClickHandler(private val onViewClick: () -> Unit) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends and keeps handling taps until the pointer input is cancelled.
        detectTapGestures(onTap = { onViewClick() })
    }
}
