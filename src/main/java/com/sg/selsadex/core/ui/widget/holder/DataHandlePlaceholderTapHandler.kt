/*
 * Wraps a click callback for use in a pointer input block, turning each detected tap into a call
 * through ClickHandler.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.sg.selsadex.core.ui.widget.compose.ClickHandler

private class DataHandlePlaceholderTapHandler(
    private val onViewClick: () -> Unit,
) {

    suspend fun handle(scope: PointerInputScope) {
        // detectTapGestures keeps waiting for gestures in a loop, so handle suspends until the
        // pointer input coroutine is cancelled.
        scope.detectTapGestures(onTap = ClickHandler(onViewClick, 1))
    }

}
