/*
 * Pointer-input handler that calls onLogoClick only on a double tap; a single tap does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class LogoTapHandler(private val onLogoClick: () -> Unit) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onDoubleTap = { onLogoClick.invoke() })
    }
}
