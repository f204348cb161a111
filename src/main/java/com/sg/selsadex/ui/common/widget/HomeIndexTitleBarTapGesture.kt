/*
 * Wraps detectTapGestures so each single tap in the scope calls onLogoClick.
 */
package com.sg.selsadex.ui.common.widget

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectLogoTap(onLogoClick: () -> Unit) {
    detectTapGestures(onTap = { onLogoClick() })
}
