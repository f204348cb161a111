/*
 * Touch filter that clears focus on each ACTION_DOWN and returns false, so the event is reported
 * as not handled.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import android.view.MotionEvent
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnTouch(private val focusManager: FocusManager) :
    (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            focusManager.clearFocus()
        }
        return false
    }
}
