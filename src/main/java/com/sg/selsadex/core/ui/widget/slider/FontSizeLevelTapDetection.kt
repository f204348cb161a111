package com.sg.selsadex.core.ui.widget.slider

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Detects tap gestures on the font size level slider.
 *
 * @param pointerSizePixel The size of the pointer in pixels.
 * @param pointerCount The number of pointers on the slider.
 * @receiver The PointerInputScope for detecting tap gestures.
 * @param onSelectedIndexChanged Callback function to be invoked when the selected index changes.
 * @param selectedIndex The currently selected index.
 */
internal suspend fun PointerInputScope.detectFontSizeLevelTaps(
    pointerSizePixel: Float,
    pointerCount: Int,
    onSelectedIndexChanged: (Int) -> Unit,
    selectedIndex: MutableIntState,
) {
    // detectTapGestures suspends while the pointer input scope is active, so this call returns
    // only when that coroutine is cancelled. TapDetectCallback receives this scope together with
    // the slider geometry and the selected-index state.
    detectTapGestures(
        onTap = TapDetectCallback(
            pointerSizePixel,
            this,
            pointerCount,
            onSelectedIndexChanged,
            selectedIndex,
        )
    )
}
