/*
 * Adapts a plain click callback to pointer input, so that each detected tap invokes onViewClick.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapViewClickHandler(private val onViewClick: () -> Unit) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Only onTap is handled; double-tap, long-press and press callbacks are left at their
        // defaults.
        detectTapGestures(
            onTap = {
                onViewClick()
            }
        )
    }

}
