/*
 * Measures the tab menu's bounds in window coordinates and passes them as a RectF to the host
 * callback. It does nothing while the coordinates are missing or detached, or while the callback
 * is null.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.graphics.RectF
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * 量取 tabMenu 在窗口中的当前位置并上报。
 */
class TabMenuPlaceReporter(
    private val tabMenuCoordinates: MutableState<LayoutCoordinates?>,
    private val curOnNewsColumnsTabBarPlace: State<((RectF) -> Unit)?>
) {
    suspend operator fun invoke() {
        if (this.tabMenuCoordinates.value?.isAttached != true) {
            return
        }
        val position = this.tabMenuCoordinates.value!!.positionInWindow()
        // Right and bottom add the layout's pixel width and height to the window position.
        val bounds = RectF(
            position.x,
            position.y,
            position.x + this.tabMenuCoordinates.value!!.size.width,
            position.y + this.tabMenuCoordinates.value!!.size.height
        )
        this.curOnNewsColumnsTabBarPlace.value?.invoke(bounds)
    }
}
