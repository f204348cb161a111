/*
 * Waits for tap gestures in this pointer input scope and passes each tap to a ClickHandler built
 * from the given callback.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.sg.selsadex.core.ui.widget.compose.ClickHandler

suspend fun PointerInputScope.detectServerErrorViewTap(onViewClick: () -> Unit) =
    detectTapGestures(onTap = ClickHandler(onViewClick, 2))
