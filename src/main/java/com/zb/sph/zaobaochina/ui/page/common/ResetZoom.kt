/*
 * Suspends until zoomState.reset() returns, so it needs a coroutine scope.
 */
package com.zb.sph.zaobaochina.ui.page.common

import com.sg.selsadex.zb.common.compose.zoomable.ZoomState

suspend fun resetZoom(zoomState: ZoomState) {
    zoomState.reset()
}
