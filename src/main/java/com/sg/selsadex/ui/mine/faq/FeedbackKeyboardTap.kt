/*
 * Runs the given callback on every tap detected in this pointer-input scope, suspending while
 * gestures are watched.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.hideKeyboardOnTap(onHideKeyboardClick: () -> Unit): Unit = detectTapGestures(
    onTap = { onHideKeyboardClick() },
)
