/*
 * Installs tap detection on a pointer input region and routes each tap to a FaqCallbackAdapter
 * built with the activity and mode 2.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class FeedbackTapGestureHandler(
    private val activity: Activity
) : PointerInputEventHandler {

    /**
     * detectTapGestures suspends while the pointer input scope is active, handling taps until it
     * is cancelled.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = FaqCallbackAdapter(
                activity,
                2
            ) as (Offset) -> Unit
        )
    }
}
