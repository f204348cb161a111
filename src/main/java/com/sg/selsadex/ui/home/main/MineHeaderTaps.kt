/*
 * Suspends inside a pointer input scope and reports each detected tap to onItemClick with the
 * fixed index passed in.
 */
package com.sg.selsadex.ui.home.main

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectMineHeaderTaps(
    onItemClick: (id: Int) -> Unit,
    index: Int
) {
    detectTapGestures(
        onTap = {
            onItemClick(index)
        }
    )
}
